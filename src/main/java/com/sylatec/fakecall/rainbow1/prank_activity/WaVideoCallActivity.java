/*
 * Plays a pretend incoming video call: a looping ringtone and the caller's avatar over a
 * front-camera preview, until the user answers or leaves. Answering stops the ringtone, swaps to a
 * second SurfaceView, and starts a bundled looping clip in the VideoView. Both surfaces register
 * this activity as their callback and share the one camera field. surfaceCreated opens the camera
 * and surfaceDestroyed releases it. The decline, end and laypesan views and Back all stop the
 * ringtone and start MainActivity, and onDestroy releases the player.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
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

public class WaVideoCallActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * Non-null only while a surface exists: opened in surfaceCreated, released and nulled in
     * surfaceDestroyed.
     */
    public Camera camera;
    public ImageView addUserImage;
    public TextView callStatusText;
    public TextView callerNameText;
    public RelativeLayout endCallLayout;
    public LinearLayout bottomLayout;
    public LinearLayout topLayout;
    public MediaPlayer ringtonePlayer;
    /**
     * Holds previewSurface's holder while ringing, then videoSurface's once the call is answered.
     */
    public SurfaceHolder surfaceHolder;
    public CircleImageView userAvatar;
    public VideoView videoView;
    public SurfaceView previewSurface;
    public SurfaceView videoSurface;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(0x44000000);

        setContentView(R.layout.activity_wavideo_call);

        ringtonePlayer = MediaPlayer.create(getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        // Without a default ringtone that opens, the app's own ring tune rings.
        if (ringtonePlayer == null) {
            ringtonePlayer = MediaPlayer.create(this, R.raw.fb_tunes);
        }
        ringtonePlayer.start();
        ringtonePlayer.setLooping(true);
        topLayout = findViewById(R.id.atas);
        bottomLayout = findViewById(R.id.bawah);
        videoView = findViewById(R.id.videoView);
        // The android.resource URI addresses the bundled video_3 clip by package and resource id.
        // The clip only starts playing when the call is answered.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_3));
        videoView.requestFocus();
        previewSurface = findViewById(R.id.surfaceView);
        videoSurface = findViewById(R.id.surfaceView2);
        // While ringing only the preview surface exists; videoSurface appears on answer.
        videoSurface.setVisibility(View.GONE);

        surfaceHolder = previewSurface.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.OPAQUE);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                // Once the clip is prepared, the preview surface is made visible and the clip is
                // set to loop.
                previewSurface.setVisibility(View.VISIBLE);
                int videoRatio = mp.getVideoWidth() / mp.getVideoHeight();
                int screenRatio = videoView.getWidth() / videoView.getHeight();
                mp.setLooping(true);

            }
        });

        callStatusText = findViewById(R.id.txtcall);
        callerNameText = findViewById(R.id.txtname);
        userAvatar = findViewById(R.id.imguser);
        // AppConfig.avatarBitmap is static state set outside this screen. Without it, the bundled
        // iv_one image is shown.
        Bitmap avatar = AppConfig.avatarBitmap;
        if (avatar != null) {
            userAvatar.setImageBitmap(avatar);
        } else {
            userAvatar.setImageDrawable(getResources().getDrawable(R.drawable.iv_one));
        }
        addUserImage = findViewById(R.id.adduser);
        addUserImage.setVisibility(View.INVISIBLE);
        findViewById(R.id.layclose2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                endCall(WaVideoCallActivity.this);
            }
        });
        findViewById(R.id.laypesan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                startActivity(new Intent(WaVideoCallActivity.this, MainActivity.class));
                finish();
                ringtonePlayer.stop();
            }
        });
        endCallLayout = findViewById(R.id.layclose);
        endCallLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                endCall(WaVideoCallActivity.this);
            }
        });
        // Answers from layterima or llTwo. Runs on every touch event, not once per tap. Returning
        // false leaves the event to the view's own handling.
        View.OnTouchListener answer = new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                ringtonePlayer.stop();
                callStatusText.setVisibility(View.GONE);
                callerNameText.setVisibility(View.GONE);
                userAvatar.setVisibility(View.GONE);
                addUserImage.setVisibility(View.VISIBLE);
                // Hiding previewSurface destroys its surface, so surfaceDestroyed releases the
                // camera. Showing videoSurface with this activity as its callback lets
                // surfaceCreated open the camera again on the new surface.
                previewSurface.setVisibility(View.GONE);
                videoSurface.setVisibility(View.VISIBLE);
                surfaceHolder = videoSurface.getHolder();
                surfaceHolder.addCallback(WaVideoCallActivity.this);
                surfaceHolder.setFormat(PixelFormat.OPAQUE);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
                videoView.start();
                topLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
                endCallLayout.setVisibility(View.VISIBLE);
                return false;
            }
        };
        findViewById(R.id.layterima).setOnTouchListener(answer);
        findViewById(R.id.llTwo).setOnTouchListener(answer);
    }

    /**
     * Shared by both end views. It starts MainActivity, finishes, and stops the ringtone; the
     * player itself is released later in onDestroy.
     */
    public static void endCall(WaVideoCallActivity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.ringtonePlayer.stop();
    }

    @Override
    public final void onBackPressed() {
        ringtonePlayer.stop();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {

        // frontCameraId picks the first user-facing camera, or id 0 when there is none.
        camera = Camera.open(frontCameraId());
        Camera.Parameters parameters = camera.getParameters();
        // The parameters are read and written back unchanged. The preview is rotated by 90 degrees
        // for display.
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
        }
    }

    /**
     * The id of the first camera that faces the user, or 0 (the first camera) where none does.
     */
    public static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // With a back camera at id 0 and a front one at id 1, this returns 1. With no cameras the
        // loop does not run and 0 is returned.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The field is nulled so that the next surfaceCreated opens a fresh camera.
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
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
