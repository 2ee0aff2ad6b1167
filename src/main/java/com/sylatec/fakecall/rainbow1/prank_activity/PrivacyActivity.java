/*
 * Shows the privacy layout and hands its back arrow to a PrivacyBackListener built with this
 * activity.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylatec.fakecall.rainbow1.R;

import app.listeners.PrivacyBackListener;

public class PrivacyActivity extends AppCompatActivity {
    public static final int INITIAL_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ImageView backButton = findViewById(R.id.ivBackPressed);
        backButton.setOnClickListener(new PrivacyBackListener(this));
    }
}
