/*
 * Stages a fake incoming call. On create it plays a looping ringtone and shows the caller images.
 * Answering switches to the in-call layout, starts a timer that reschedules itself on handler, and
 * swaps the ringtone for the looping R.raw.audio clip. The two close layouts and the laypesan
 * layout stop the current player, open MainActivity and finish this screen. ringtonePlayer is the
 * single shared player field, so stop, pause and release always act on whichever sound is playing,
 * and onDestroy drops pending ticks and releases it.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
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

import utils.AppConfig;

public class SystemCallActivity extends AppCompatActivity {
    public TextView timerText;
    public Handler handler;
    /**
     * Set from uptimeMillis when the call is answered; each tick subtracts it from the current
     * uptime.
     */
    public long startTime;
    public long elapsedMillis;
    public long totalElapsedMillis = 0;
    public int hours;
    /**
     * minutes briefly holds the total minutes, so hours can be derived from it before it is
     * reduced modulo 60.
     */
    public int minutes;
    public int seconds;
    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    
    public RelativeLayout secondaryCloseLayout;
    public RelativeLayout closeLayout;
    public ImageView calleeImage;
    public MediaPlayer ringtonePlayer;
    // Updates the call duration text and reschedules itself
    public Runnable timerTask = new Runnable() {
        @Override
        public final void run() {
            // Uptime excludes deep sleep. Example: 125400 ms gives totalSeconds = 125, minutes = 2,
            // seconds = 5, hours = 0, shown as 00:02:05.
            elapsedMillis = SystemClock.uptimeMillis() - startTime;
            totalElapsedMillis = elapsedMillis;
            int totalSeconds = (int) (totalElapsedMillis / 1000);
            minutes = totalSeconds/60;
            seconds = totalSeconds%60;
            hours = minutes /60;
            minutes = minutes % 60;
            // Each part is padded to two digits, but hours have no upper limit, so 100 hours
            // prints as 100:00:00.
            timerText.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            handler.postDelayed(this, 0);
        }
    };

    /**
     * Static helper for both close layouts. Its stop runs after the callers' own pause and stop,
     * then MainActivity opens and this screen finishes.
     */
    public static void endCall(SystemCallActivity activity) {
        activity.ringtonePlayer.stop();
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // These layout flags let the content draw under the status bar, which gets a translucent
        // black with alpha 0x44.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(0x44000000);
        setContentView(R.layout.activity_telegram);
        this.topLayout = findViewById(R.id.atas);
        this.bottomLayout = findViewById(R.id.bawah);
        this.timerText = findViewById(R.id.txtcall);
        this.calleeImage = findViewById(R.id.imguser2);
        // INVISIBLE hides adduser but, unlike GONE, keeps its space in the layout.
        findViewById(R.id.adduser).setVisibility(View.INVISIBLE);
        this.secondaryCloseLayout = findViewById(R.id.layclose2);
        this.closeLayout = findViewById(R.id.layclose);
        // Does the same as endCall, inline and without the pause.
        findViewById(R.id.laypesan).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ringtonePlayer.stop();
                startActivity(new Intent(SystemCallActivity.this, MainActivity.class));
                finish();
            }
        });
        // Created on the UI thread, so timer ticks update timerText on that thread.
        this.handler = new Handler();
        this.closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ringtonePlayer.pause();
                ringtonePlayer.stop();
                SystemCallActivity.endCall(SystemCallActivity.this);
            }
        });
        this.secondaryCloseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ringtonePlayer.pause();
                ringtonePlayer.stop();
                SystemCallActivity.endCall(SystemCallActivity.this);
            }
        });
        // MediaPlayer.create returns a prepared player, so start can be called directly. Without a
        // default ringtone that opens, the app's own ring tune rings.
        this.ringtonePlayer = MediaPlayer.create(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (this.ringtonePlayer == null) {
            this.ringtonePlayer = MediaPlayer.create(this, R.raw.fb_tunes);
        }
        this.ringtonePlayer.start();
        // Looping keeps the ringtone going until an answer or close handler stops it.
        this.ringtonePlayer.setLooping(true);
        CircleImageView callerImage = findViewById(R.id.imguser);
        // The secondary image is used only when avatarBitmap is set; otherwise both views fall
        // back to iv_one.
        if (AppConfig.avatarBitmap != null) {
            callerImage.setImageBitmap(AppConfig.avatarBitmap);
            this.calleeImage.setImageBitmap(AppConfig.selectedBitmap);
        } else {
            callerImage.setImageDrawable(getResources().getDrawable(R.drawable.iv_one));
            this.calleeImage.setImageDrawable(getResources().getDrawable(R.drawable.iv_one));
        }
        // Answering the call shows the in-call layout, starts the timer and plays the voice clip
        findViewById(R.id.layterima).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Hiding topLayout and showing the other three views switches the screen from
                // ringing to in-call.
                topLayout.setVisibility(View.GONE);
                closeLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                calleeImage.setVisibility(View.VISIBLE);
                // startTime is read at answer time, so the shown duration starts at 00:00:00, and
                // tapping answer again resets it.
                startTime = SystemClock.uptimeMillis();
                handler.postDelayed(timerTask, 0);
                // The ringtone is stopped and released before ringtonePlayer is replaced, since
                // afterwards no field refers to it.
                ringtonePlayer.stop();
                try {
                    ringtonePlayer.release();
                    ringtonePlayer = MediaPlayer.create(SystemCallActivity.this, R.raw.audio);
                    ringtonePlayer.setLooping(true);
                    ringtonePlayer.start();
                } catch (IllegalArgumentException | IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The timer and the player end with the screen, however it was left.
     */
    @Override
    public final void onDestroy() {
        // Removing the callbacks first drops any pending tick before the player is released.
        handler.removeCallbacks(timerTask);
        ringtonePlayer.release();
        super.onDestroy();
    }
}
