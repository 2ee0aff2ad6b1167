/*
 * Shows a simulated incoming video call: a looping ringtone starts as soon as the screen is
 * created, and the caller picture comes from AppConfig.avatarBitmap. Answering stops the ringtone,
 * hides the ringing layout and shows the camera preview surface and a looping bundled video.
 * Declining, ending, the back arrow and the back key all return to MainActivity and finish. The
 * SurfaceHolder callbacks own the Camera, opening it when the surface appears and releasing it
 * when the surface goes. The ringtone player is shared by every handler and released in onDestroy.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.sylatec.fakecall.rainbow1.R;

import de.hdodenhof.circleimageview.CircleImageView;

import utils.AppConfig;

import java.util.Objects;

public class FbVideoCallActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    public MediaPlayer ringtonePlayer;
    public LinearLayout bottomLayout, mainLayout;
    public SurfaceView surfaceView;
    public VideoView videoView;
    public ImageView backgroundImage;
    public CircleImageView userAvatar;
    public SurfaceHolder surfaceHolder;
    public Camera camera;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // ARGB colour: black with partial alpha, so the status bar stays semi-transparent over the
        // picture.
        getWindow().setStatusBarColor(0x44000000);

        setContentView(R.layout.activity_fbvideo_call);

        surfaceView = findViewById(R.id.surfaceView);
        // A GONE SurfaceView has no surface, so surfaceCreated, and with it the camera, waits
        // until answering makes the view visible.
        surfaceView.setVisibility(View.GONE);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        surfaceHolder.setFormat(PixelFormat.OPAQUE);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);

        videoView = this.findViewById(R.id.videoView);
        // Passing null leaves the video without playback controls.
        videoView.setMediaController(null);

        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_3));


        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {

                int videoProportion = mp.getVideoWidth() / mp.getVideoHeight();
                int videoProportion2 = videoView.getWidth() / videoView.getHeight();

                // Looping is set once the video is prepared; playback itself begins only in the
                // answer handler.
                mp.setLooping(true);
            }
        });

        mainLayout = findViewById(R.id.layutama);
        bottomLayout = findViewById(R.id.laybawah2);

        RelativeLayout declineLayout = findViewById(R.id.laytolak);
        // MediaPlayer.create already prepares the player, so start can follow directly.
        ringtonePlayer = MediaPlayer.create(FbVideoCallActivity.this, R.raw.fb_tunes);
        ringtonePlayer.start();
        ringtonePlayer.setLooping(true);

        // The click handlers read backgroundImage, which is assigned later in onCreate. That works
        // because clicks arrive only after onCreate returns.
        declineLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Decline is only reachable while ringing, so the player is still playing when it
                // is paused here.
                ringtonePlayer.pause();
                ringtonePlayer.stop();
                returnToMain(FbVideoCallActivity.this);
            }
        });

        ImageView backButton = findViewById(R.id.imgback2);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Does the same work as returnToMain, written inline.
                startActivity(new Intent(FbVideoCallActivity.this, MainActivity.class));
                finish();
                ringtonePlayer.stop();
            }
        });

        RelativeLayout endCallLayout = findViewById(R.id.laytolak2);
        endCallLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Once answered the ringtone is stopped already, and a stopped player can't pause.
                if (ringtonePlayer.isPlaying()) {
                    ringtonePlayer.pause();
                }
                ringtonePlayer.stop();
                returnToMain(FbVideoCallActivity.this);
            }
        });

        RelativeLayout answerLayout = findViewById(R.id.layterima);
        answerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Answer order: silence the ringtone, reveal the preview surface, which triggers
                // surfaceCreated, swap the ringing layout for the in-call layout, hide the
                // background picture, then play the video.
                ringtonePlayer.stop();
                surfaceView.setVisibility(View.VISIBLE);
                mainLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                backgroundImage.setVisibility(View.GONE);
                videoView.start();
            }
        });
        TextView callerNameText = findViewById(R.id.txtfbname);
        // A null text shows an empty caller name.
        callerNameText.setText(null);

        userAvatar = findViewById(R.id.fbimguser);
        backgroundImage = findViewById(R.id.imgback);

        // The same bitmap fills the round avatar and the full background; without one, both use
        // iv_one.
        if (Objects.nonNull(AppConfig.avatarBitmap)) {
            userAvatar.setImageBitmap(AppConfig.avatarBitmap);
            backgroundImage.setImageBitmap(AppConfig.avatarBitmap);
        } else {
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.iv_one));
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.iv_one));
        }
    }

    @Override
    public void onBackPressed() {
        // The back key skips super, so it returns to MainActivity and finishes instead of only
        // popping this screen.
        ringtonePlayer.stop();
        startActivity(new Intent(FbVideoCallActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opens the camera whose id WaVideoCallActivity.frontCameraId() returns.
        camera = Camera.open(WaVideoCallActivity.frontCameraId());
        camera.setParameters(camera.getParameters());
        // Rotates the preview by 90 degrees to match a portrait screen.
        camera.setDisplayOrientation(90);
        // Errors while attaching or starting the preview are ignored. The preview stays blank, but
        // the camera is still held in the field, so surfaceDestroyed releases it.
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // Preview is stopped before release. Nulling the field drops the released camera so it is
        // not used again.
        camera.stopPreview();
        camera.release();

        camera = null;
    }

    /**
     * Static helper shared by the decline and end-call handlers. It only stops the ringtone,
     * because the player is released later in onDestroy.
     */
    public static void returnToMain(FbVideoCallActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.ringtonePlayer.stop();
    }

    /**
     * The ringtone's player ends with the screen, however it was left.
     */
    @Override
    public final void onDestroy() {
        ringtonePlayer.release();
        super.onDestroy();
    }
}
