/*
 * Plays a pretend incoming voice call: the default ringtone, or a bundled tune, loops while the
 * caller's avatars are shown. Answering hides the ringing panel, swaps the ringtone for a looping
 * bundled audio clip, and starts a timer that rewrites the call time through a Handler. The timer
 * runnable, the handler and the ringtonePlayer field are shared between onCreate's listeners and
 * onDestroy. onDestroy removes the timer and releases whichever player is current. The end,
 * decline and laypesan views stop the player and return to MainActivity.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylatec.fakecall.rainbow1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import utils.AppConfig;

public class WaVoiceCallActivity extends AppCompatActivity {
    public RelativeLayout declineLayout;
    public RelativeLayout endCallLayout;
    public Handler handler;
    public int hours;
    public int minutes;
    public ImageView secondAvatar;
    public int seconds;
    public long elapsedMillis;
    /**
     * Uptime at the moment of answering. The timer measures from it, and uptime does not count
     * time spent in deep sleep.
     */
    public long callStartUptime;
    public long totalElapsedMillis = 0;
    public LinearLayout bottomLayout;
    public TextView callTimerText;
    public MediaPlayer ringtonePlayer;
    public LinearLayout topLayout;
    /**
     * Splits the time since answering into hours, minutes and seconds. For example, 3,725,000 ms
     * gives 3725 s, which is 62 min 5 s, which is 1 h 2 min, shown as "01:02:05". It reposts
     * itself with no delay, so it keeps running until onDestroy removes it.
     */
    public Runnable timerRunnable = new Runnable() {
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        public void run() {
            elapsedMillis = SystemClock.uptimeMillis() - callStartUptime;
            totalElapsedMillis = elapsedMillis;
            seconds = (int) (totalElapsedMillis / 1000);
            minutes = seconds / 60;
            seconds = seconds % 60;
            hours = minutes / 60;
            minutes = minutes % 60;
            callTimerText.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            handler.postDelayed(this, 0);
        }
    };

    /**
     * Unlike the video screen's endCall, this one does not stop the player, so both callers stop
     * it first.
     */
    public static void endCall(WaVoiceCallActivity waVoiceCallActivity) {
        waVoiceCallActivity.startActivity(new Intent(waVoiceCallActivity, MainActivity.class));
        waVoiceCallActivity.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(0x44000000);

        setContentView(R.layout.activity_wavoice_call);

        topLayout = findViewById(R.id.atas);
        bottomLayout = findViewById(R.id.bawah);
        callTimerText = findViewById(R.id.txtcall);
        secondAvatar = findViewById(R.id.imguser2);
        findViewById(R.id.adduser).setVisibility(View.INVISIBLE);
        declineLayout = findViewById(R.id.layclose2);
        endCallLayout = findViewById(R.id.layclose);
        findViewById(R.id.laypesan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ringtonePlayer.stop();
                startActivity(new Intent(WaVoiceCallActivity.this, MainActivity.class));
                finish();
            }
        });
        // Created before any touch can reach the answer listener, which posts timerRunnable to it.
        handler = new Handler();
        endCallLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The player is stopped here because endCall does not stop it; it is released in
                // onDestroy.
                ringtonePlayer.pause();
                ringtonePlayer.stop();
                endCall(WaVoiceCallActivity.this);
            }
        });
        declineLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ringtonePlayer.pause();
                ringtonePlayer.stop();
                endCall(WaVoiceCallActivity.this);
            }
        });
        ringtonePlayer = MediaPlayer.create(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // Without a default ringtone that opens, the app's own ring tune rings.
        if (ringtonePlayer == null) {
            ringtonePlayer = MediaPlayer.create(this, R.raw.fb_tunes);
        }
        ringtonePlayer.start();
        ringtonePlayer.setLooping(true);
        CircleImageView avatar = findViewById(R.id.ivUser);
        Bitmap bitmap = AppConfig.avatarBitmap;
        // secondAvatar uses AppConfig.selectedBitmap only when avatarBitmap is set. Otherwise
        // both views show iv_one.
        if (bitmap != null) {
            avatar.setImageBitmap(bitmap);
            secondAvatar.setImageBitmap(AppConfig.selectedBitmap);
        } else {
            avatar.setImageDrawable(getResources().getDrawable(R.drawable.iv_one));
            secondAvatar.setImageDrawable(getResources().getDrawable(R.drawable.iv_one));
        }
        // callStartUptime is taken just before the timer is posted, so the display starts at
        // 00:00:00. The ringtone player is then released and replaced by one looping R.raw.audio.
        // It answers from layterima or llOne; once answered (atas hidden), later touch events on
        // either view do nothing.
        View.OnTouchListener answer = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                if (topLayout.getVisibility() == View.GONE) {
                    return false;
                }
                topLayout.setVisibility(View.GONE);
                endCallLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                secondAvatar.setVisibility(View.VISIBLE);
                callStartUptime = SystemClock.uptimeMillis();
                handler.postDelayed(timerRunnable, 0);
                ringtonePlayer.stop();
                ringtonePlayer.release();
                // The old player is released before the field is replaced, so onDestroy has only
                // the audio player left to release.
                ringtonePlayer = MediaPlayer.create(WaVoiceCallActivity.this, R.raw.audio);
                ringtonePlayer.setLooping(true);
                ringtonePlayer.start();
                return false;
            }
        };
        findViewById(R.id.layterima).setOnTouchListener(answer);
        findViewById(R.id.llOne).setOnTouchListener(answer);
    }

    /**
     * The timer and the player end with the screen, however it was left.
     */
    @Override
    public final void onDestroy() {
        // Removing the callbacks ends the self-reposting timer, which would otherwise keep writing
        // to the closed screen's text view.
        handler.removeCallbacks(timerRunnable);
        ringtonePlayer.release();
        super.onDestroy();
    }
}
