/*
 * Shows a simulated incoming voice call on the Facebook-style call layout. A looping ringtone
 * starts when the screen is created, and the caller picture comes from AppConfig.avatarBitmap or
 * from bundled fallbacks. Button handling goes to app.listeners classes, each given this activity.
 * They can reach its public fields and endCall. TimerRunnable turns the time since startUptime
 * into an HH:MM:SS label and keeps re-posting itself on the handler until onDestroy removes it and
 * releases the player.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylatec.fakecall.rainbow1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.listeners.AnswerCallListener;
import app.listeners.EndCallClickListener;
import app.listeners.HangUpClickListener;
import app.listeners.ReturnToMainListener;

import utils.AppConfig;

import java.util.Objects;

public class FbVoiceCallActivity extends AppCompatActivity {

    /**
     * Added to the measured time as a starting offset; at 0 the label counts from zero.
     */
    public static final int INITIAL_VALUE = 0;
    public ImageView backgroundImage;
    public LinearLayout topLayout;
    public CircleImageView userAvatar;
    public LinearLayout bottomLayout;
    /**
     * startUptime is the SystemClock.uptimeMillis() baseline, so it must be set before
     * timerRunnable is first posted.
     */
    public long startUptime, elapsedMillis, totalElapsed = 0;
    public Handler handler;
    public int minutes, seconds, hours;
    public TimerRunnable timerRunnable = new TimerRunnable();
    public TextView timerText;
    public MediaPlayer ringtonePlayer;
    /**
     * Splits total milliseconds into fields. For example, 3,725,000 ms gives 3725 s, then 62 min
     * and 5 s, then 1 h and 2 min, shown as 01:02:05. Hours are not wrapped, so they can pass two
     * digits.
     */
    public class TimerRunnable implements Runnable {
        @Override
        public void run() {
            elapsedMillis = SystemClock.uptimeMillis() - startUptime;
            totalElapsed = INITIAL_VALUE + elapsedMillis;

            seconds = (int) (totalElapsed / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            hours = minutes / 60;
            minutes = minutes % 60;

            timerText.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));

            // Re-posts itself with no delay, so it runs again on the next pass of the handler's
            // queue until removeCallbacks stops it.
            handler.postDelayed(this, 0);
        }
    }
    @Override
    public void onBackPressed() {
        // Skips super and goes back to MainActivity explicitly, stopping the ringtone first.
        ringtonePlayer.stop();
        startActivity(new Intent(FbVoiceCallActivity.this, MainActivity.class));
        finish();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(0x44000000);

        setContentView(R.layout.activity_f_b_voice_call);
        // A Handler created in onCreate is bound to the main thread's looper, so the timer updates
        // the TextView on the UI thread.
        handler = new Handler();

        topLayout = findViewById(R.id.laybawah1);
        bottomLayout =findViewById(R.id.laybawah2);
        timerText = findViewById(R.id.txtwaktu);

        // The ringtone loops until endCall or back stops it, or answering releases it.
        ringtonePlayer = MediaPlayer.create(FbVoiceCallActivity.this, R.raw.fb_tunes);
        ringtonePlayer.start();
        ringtonePlayer.setLooping(true);

        // Each listener holds this activity, so clicks act on its fields and methods.
        RelativeLayout declineLayout = findViewById(R.id.laytolak);
        declineLayout.setOnClickListener(new HangUpClickListener(this));

        ImageView backButton = findViewById(R.id.imgback2);
        backButton.setOnClickListener(new ReturnToMainListener(this));

        RelativeLayout endCallLayout = findViewById(R.id.laytolak2);
        endCallLayout.setOnClickListener(new EndCallClickListener(this));

        RelativeLayout answerCallLayout = findViewById(R.id.layterima);
        answerCallLayout.setOnClickListener(new AnswerCallListener(this));

        userAvatar = findViewById(R.id.fbimguser);
        backgroundImage = findViewById(R.id.imgback);

        if (Objects.nonNull(AppConfig.avatarBitmap)) {
            userAvatar.setImageBitmap(AppConfig.avatarBitmap);
            backgroundImage.setImageBitmap(AppConfig.avatarBitmap);
        } else {
            // Without a stored bitmap, the avatar and background use two different bundled
            // pictures.
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.iv_chara1));
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.char1));
        }

    }
    /**
     * Starts MainActivity, finishes this screen and stops the ringtone. The player itself is
     * released only in onDestroy.
     */
    public void endCall() {
        startActivity(new Intent(FbVoiceCallActivity.this, MainActivity.class));
        finish();
        ringtonePlayer.stop();
    }

    /**
     * The timer and the player end with the screen, however it was left.
     */
    @Override
    public final void onDestroy() {
        handler.removeCallbacks(timerRunnable);
        ringtonePlayer.release();
        super.onDestroy();
    }
}
