/*
 * Shows the splash layout and, when AppConfig.canShowAds allows, prepares an interstitial from the
 * interstitial_id_1 string. It then posts SplashSwitchRunnable to run after 3000 ms and gives the
 * start button SplashContinueListener. openSelectionActivity starts SelectionActivity and finishes
 * the splash, so back does not return to it.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.sylatec.fakecall.rainbow1.R;

import utils.AppConfig;

import app.listeners.SplashContinueListener;
import app.listeners.SplashSwitchRunnable;

import q2.l_2;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    public Button startButton;
    public LinearLayout progressLayout;
    public static final int INITIAL_STATE = 0;
    
    /**
     * Assigned only when ads are allowed; otherwise it stays null.
     */
    public l_2 interstitialAd;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        SharedPreferences preferences = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        preferences.edit();
        preferences.getBoolean("firstRun", true);
        if (AppConfig.canShowAds(this)) {
            this.interstitialAd = new l_2(this);
            this.interstitialAd.d(getString(R.string.interstitial_id_1));
            this.interstitialAd.b(new q2.e_2(new q2.e_2.a_2()));
        }
        this.startButton = findViewById(R.id.btnStart);
        this.progressLayout = findViewById(R.id.lyProgress);
        // The Handler is bound to the main looper, so the runnable runs on the UI thread 3000 ms
        // after onCreate.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashSwitchRunnable(this), 3000);
        this.startButton.setOnClickListener(new SplashContinueListener(this));
    }

    @Override
    public final void onResume() {
        // This clears the flag that SelectionActivity sets on resume and pause.
        AppConfig.selectionScreenShown = false;
        super.onResume();
    }

    public final void openSelectionActivity() {
        startActivity(new Intent(getApplicationContext(), SelectionActivity.class));
        // finish removes the splash from the back stack once the next screen has been requested.
        finish();
    }
}
