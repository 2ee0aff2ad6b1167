/*
 * Robolectric tests drive each call screen through ringing, answering and hanging up, checking
 * media player states, shown pictures, timer text, camera preview and the screen it returns to.
 * Every test relies on registerMedia, which declares the ringtone and raw tunes to
 * ShadowMediaPlayer, since it only accepts data sources it has been told about, and which puts
 * known bitmaps in AppConfig. Helpers open fully set-up screens, fake touches and surface
 * callbacks, and drive the main looper or a screen's timer Runnable directly, so timer text is
 * read without waiting real time.
 */
package com.sylatec.fakecall.rainbow1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylatec.fakecall.rainbow1.prank_activity.FbVideoCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.FbVoiceCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.SystemCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVideoCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVoiceCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /**
     * Two distinct bitmaps of the same size, so assertSame can tell which one a screen shows in
     * each picture slot.
     */
    static final Bitmap CALLER = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
    static final Bitmap CHOSEN = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

    /** The media and cameras the call screens use, as the device would have them; its front camera is not camera 1. */
    @Before
    public void registerMedia() {
        String raw = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/";
        for (String source : new String[]{Settings.System.DEFAULT_RINGTONE_URI.toString(), raw + R.raw.audio, raw + R.raw.fb_tunes}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new MediaInfo(1000, 0));
        }
        AppConfig.avatarBitmap = CALLER;
        AppConfig.selectedBitmap = CHOSEN;
        // Camera 1 keeps CameraInfo's default facing, which is back, so a test that sees id 0
        // opened shows the screen chose the front-facing camera rather than a fixed index.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is
        // resumed and attached to a window.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void assertPlaying(MediaPlayer player) {
        // In the shadow, STARTED means start() ran after a successful prepare; isLooping also
        // checks that the sound repeats.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
    }

    static void assertStopped(MediaPlayer player) {
        // STOPPED means stop() ran without release(); a released player is END instead, as
        // assertReleased checks.
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
    }

    static void assertReleased(MediaPlayer player) {
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    static void assertBackOnTheCallSetup(Activity call) {
        // The call must both have started MainActivity, as SelectionTest.nextScreen reports it,
        // and be finishing itself.
        assertEquals(MainActivity.class.getName(), SelectionTest.nextScreen(call));
        assertTrue(call.isFinishing());
    }

    /** Opens the screen afresh for each control (0 is back) and checks that it ends the call. */
    static <T extends Activity> void assertEachControlEndsTheCall(Class<T> screen, Function<T, MediaPlayer> player, int... controls) {
        // Each control gets a fresh screen, because ending the call leaves the screen finishing
        // and its player stopped, so that screen cannot be reused for the next control.
        for (int control : controls) {
            T call = open(screen);
            // Resource ids are never 0, so 0 cannot clash with a real control.
            if (control == 0) {
                call.onBackPressed();
            } else {
                call.findViewById(control).performClick();
            }
            assertStopped(player.apply(call));
            assertBackOnTheCallSetup(call);
        }
    }

    static Bitmap shown(Activity screen, int image) {
        // The casts hold when a screen set a Bitmap, which ImageView wraps in a BitmapDrawable;
        // getBitmap returns that same object, so assertSame can compare it.
        return ((BitmapDrawable) ((ImageView) screen.findViewById(image)).getDrawable()).getBitmap();
    }

    static int shownResource(Activity screen, int image) {
        // For a drawable inflated from a resource, Robolectric records the resource id, so
        // defaults are compared by R.drawable id instead of by pixels.
        return shadowOf(((ImageView) screen.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    static void touch(Activity screen, int view) {
        // Only ACTION_DOWN is dispatched, with no UP, so this reaches touch listeners but never
        // produces a click.
        screen.findViewById(view).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    /** Runs the main looper's tasks one at a time until the timer that answering posted has run. */
    static String firstTimerText(Activity call, int text) {
        // Runs one task at a time because the timer keeps reposting itself. It is capped at ten
        // tasks, so a screen that never posts the timer fails the assertion instead of looping
        // forever, and it stops as soon as the text reads as hh:mm:ss.
        for (int i = 0; i < 10 && !text(call, text).matches("\\d\\d:\\d\\d:\\d\\d"); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        return text(call, text);
    }

    /** Runs the timer once, as if the call had lasted the given time. */
    static String timerAfter(long elapsedMillis, Runnable timer, java.util.function.LongConsumer setStart, Activity screen, int text) {
        // Sets the start to now minus elapsedMillis on SystemClock.uptimeMillis, Robolectric's
        // controlled clock, so the Runnable run synchronously next computes exactly that elapsed
        // time.
        setStart.accept(SystemClock.uptimeMillis() - elapsedMillis);
        timer.run();
        return text(screen, text);
    }

    /** Tells the screen's surface callbacks, as the system does, that a surface came or went. */
    static SurfaceHolder surface(Activity screen, int view, boolean created) {
        // Robolectric never creates real surfaces, so the callbacks the screen added to this
        // view's holder are called by hand with that holder.
        SurfaceHolder holder = ((SurfaceView) screen.findViewById(view)).getHolder();
        for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) screen.findViewById(view)).getFakeSurfaceHolder().getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
        return holder;
    }

    @Test
    public void voiceCallRingsAnswersWithATimerAndEndsOnTheCallSetup() {
        WaVoiceCallActivity call = open(WaVoiceCallActivity.class);
        // Keeps the ringing player, because answering must release it and create a new one, as the
        // state and identity checks below show.
        MediaPlayer ringtone = call.ringtonePlayer;
        assertPlaying(ringtone);
        assertSame(CALLER, shown(call, R.id.ivUser));
        assertSame(CHOSEN, shown(call, R.id.imguser2));

        // layterima answers on touch-down alone.
        touch(call, R.id.layterima);
        assertEquals(View.GONE, call.topLayout.getVisibility());
        assertEquals(View.VISIBLE, call.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, call.secondAvatar.getVisibility());
        // The old player is released (END), not just stopped, and a different looping player now
        // plays the in-call clip.
        assertReleased(ringtone);
        assertNotSame(ringtone, call.ringtonePlayer);
        assertPlaying(call.ringtonePlayer);
        // Right after answering less than a second has passed, so the first tick shows zeros.
        assertEquals("00:00:00", firstTimerText(call, R.id.txtcall));
        // 3_725_400 ms is 3600 s + 120 s + 5 s + 400 ms, which is 1 h 2 min 5 s; the 400 ms
        // remainder is dropped, giving 01:02:05.
        assertEquals("01:02:05", timerAfter(3_725_400, call.timerRunnable, t -> call.callStartUptime = t, call, R.id.txtcall));

        // After answering, layclose stops the player without releasing it and returns to the call
        // setup.
        call.findViewById(R.id.layclose).performClick();
        assertStopped(call.ringtonePlayer);
        assertBackOnTheCallSetup(call);
    }

    @Test
    public void voiceCallAnswersFromLlOneAndEachOtherControlEndsIt() {
        assertEachControlEndsTheCall(WaVoiceCallActivity.class, call -> call.ringtonePlayer, R.id.layclose2, R.id.laypesan);
        // Last: once answered, the timer keeps the main looper busy
        WaVoiceCallActivity answered = open(WaVoiceCallActivity.class);
        // llOne is a second answer area and has the same effect as layterima.
        touch(answered, R.id.llOne);
        assertEquals(View.GONE, answered.topLayout.getVisibility());
        MediaPlayer clip = answered.ringtonePlayer;
        assertPlaying(clip);
        // Touching the answer area again later neither restarts the clip nor the timer
        long answeredAt = answered.callStartUptime;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        touch(answered, R.id.llOne);
        touch(answered, R.id.layterima);
        assertSame(clip, answered.ringtonePlayer);
        assertPlaying(clip);
        assertEquals(answeredAt, answered.callStartUptime);
    }

    @Test
    public void withoutAPictureTheCallScreensShowTheirDefaults() {
        // Only avatarBitmap is cleared while selectedBitmap still holds CHOSEN, yet the
        // second-picture slots fall back too, so these slots use their defaults whenever
        // avatarBitmap is null.
        AppConfig.avatarBitmap = null;
        assertEquals(R.drawable.iv_one, shownResource(open(WaVoiceCallActivity.class), R.id.imguser2));
        assertEquals(R.drawable.iv_one, shownResource(open(WaVideoCallActivity.class), R.id.imguser));
        assertEquals(R.drawable.iv_one, shownResource(open(SystemCallActivity.class), R.id.imguser2));
        FbVoiceCallActivity fbVoice = open(FbVoiceCallActivity.class);
        // This screen has its own defaults, iv_chara1 for the caller and char1 for the background,
        // rather than iv_one.
        assertEquals(R.drawable.iv_chara1, shownResource(fbVoice, R.id.fbimguser));
        assertEquals(R.drawable.char1, shownResource(fbVoice, R.id.imgback));
        assertEquals(R.drawable.iv_one, shownResource(open(FbVideoCallActivity.class), R.id.imgback));
    }

    @Test
    public void systemCallRingsAnswersWithATimerAndEachControlEndsIt() {
        assertEachControlEndsTheCall(SystemCallActivity.class, call -> call.ringtonePlayer, R.id.layclose2, R.id.laypesan);
        // Last: once answered, the timer keeps the main looper busy
        SystemCallActivity call = open(SystemCallActivity.class);
        MediaPlayer ringtone = call.ringtonePlayer;
        assertPlaying(ringtone);
        // Here the caller's picture is in imguser, not ivUser as on WaVoiceCallActivity.
        assertSame(CALLER, shown(call, R.id.imguser));
        assertSame(CHOSEN, shown(call, R.id.imguser2));

        // This screen answers on a click, so performClick is used rather than a touch.
        call.findViewById(R.id.layterima).performClick();
        assertEquals(View.GONE, call.topLayout.getVisibility());
        assertEquals(View.VISIBLE, call.bottomLayout.getVisibility());
        assertEquals(View.VISIBLE, call.calleeImage.getVisibility());
        assertReleased(ringtone);
        assertPlaying(call.ringtonePlayer);
        assertEquals("00:00:00", firstTimerText(call, R.id.txtcall));
        // 125_400 ms is 2 min 5.4 s, shown as 00:02:05; on this screen the start field is
        // startTime and the Runnable is timerTask.
        assertEquals("00:02:05", timerAfter(125_400, call.timerTask, t -> call.startTime = t, call, R.id.txtcall));

        call.findViewById(R.id.layclose).performClick();
        assertStopped(call.ringtonePlayer);
        assertBackOnTheCallSetup(call);
    }

    @Test
    public void videoCallPreviewsTheCameraAndAnsweringPlaysTheVideo() {
        WaVideoCallActivity call = open(WaVideoCallActivity.class);
        assertPlaying(call.ringtonePlayer);
        assertSame(CALLER, shown(call, R.id.imguser));
        // The video is set on opening but only started on answer; its URI ends in video_3's raw
        // resource id.
        assertTrue(shadowOf(call.videoView).getVideoURIString().endsWith("/" + R.raw.video_3));
        // Creating the first surface makes the screen open a camera and preview on that holder; id
        // 0 is the front camera registered in registerMedia.
        SurfaceHolder first = surface(call, R.id.surfaceView, true);
        Camera camera = call.camera;
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertSame(first, shadowOf(camera).getPreviewDisplay());
        assertTrue(shadowOf(camera).isPreviewing());

        touch(call, R.id.layterima);
        // Answering stops the ringtone, starts the video, and swaps the caller's picture and the
        // preview for the add-user image and the in-call controls.
        assertStopped(call.ringtonePlayer);
        assertEquals(ShadowVideoView.START, shadowOf(call.videoView).getCurrentVideoState());
        assertEquals(View.GONE, call.userAvatar.getVisibility());
        assertEquals(View.VISIBLE, call.addUserImage.getVisibility());
        assertEquals(View.VISIBLE, call.bottomLayout.getVisibility());
        assertEquals(View.GONE, call.previewSurface.getVisibility());
        // Destroying the first surface releases its camera; the camera field then holds a new
        // Camera that previews on surfaceView2's holder.
        surface(call, R.id.surfaceView, false);
        assertTrue(shadowOf(camera).isReleased());
        SurfaceHolder second = surface(call, R.id.surfaceView2, true);
        assertSame(second, shadowOf(call.camera).getPreviewDisplay());

        call.findViewById(R.id.layclose).performClick();
        assertBackOnTheCallSetup(call);
    }

    @Test
    public void videoCallAnswersFromLlTwoAndEachOtherControlEndsIt() {
        WaVideoCallActivity answered = open(WaVideoCallActivity.class);
        // llTwo is this screen's other answer area and reacts on touch-down.
        touch(answered, R.id.llTwo);
        assertEquals(ShadowVideoView.START, shadowOf(answered.videoView).getCurrentVideoState());
        // Includes back (0), so pressing back while ringing must also stop the ringtone and return
        // to the setup.
        assertEachControlEndsTheCall(WaVideoCallActivity.class, call -> call.ringtonePlayer, R.id.layclose2, R.id.laypesan, 0);
    }

    @Test
    public void secondVoiceCallRingsAnswersWithATimerAndEachControlEndsIt() {
        // On this screen laytolak and imgback2 end a ringing call, as back does.
        assertEachControlEndsTheCall(FbVoiceCallActivity.class, call -> call.ringtonePlayer, R.id.laytolak, R.id.imgback2, 0);
        // Last: once answered, the timer keeps the main looper busy
        FbVoiceCallActivity call = open(FbVoiceCallActivity.class);
        MediaPlayer ringtone = call.ringtonePlayer;
        assertPlaying(ringtone);
        assertSame(CALLER, shown(call, R.id.fbimguser));

        call.findViewById(R.id.layterima).performClick();
        assertEquals(View.GONE, call.topLayout.getVisibility());
        assertEquals(View.VISIBLE, call.bottomLayout.getVisibility());
        assertReleased(ringtone);
        assertPlaying(call.ringtonePlayer);
        assertEquals("00:00:00", firstTimerText(call, R.id.txtwaktu));
        // 125_000 ms is exactly 2 min 5 s, 00:02:05; here the fields are startUptime and
        // timerRunnable.
        assertEquals("00:02:05", timerAfter(125_000, call.timerRunnable, t -> call.startUptime = t, call, R.id.txtwaktu));

        // laytolak2 is the hang-up control once the call is answered.
        call.findViewById(R.id.laytolak2).performClick();
        assertStopped(call.ringtonePlayer);
        assertBackOnTheCallSetup(call);
    }

    @Test
    public void secondVideoCallAnswersWithTheCameraAndVideoAndEachControlEndsIt() {
        FbVideoCallActivity call = open(FbVideoCallActivity.class);
        assertPlaying(call.ringtonePlayer);
        // As on a device, a call the player's state doesn't allow fails
        shadowOf(call.ringtonePlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        assertSame(CALLER, shown(call, R.id.fbimguser));
        // The camera surface stays hidden until the call is answered, so it has no surface while
        // ringing.
        assertEquals(View.GONE, call.surfaceView.getVisibility());

        call.findViewById(R.id.layterima).performClick();
        assertStopped(call.ringtonePlayer);
        assertEquals(View.VISIBLE, call.surfaceView.getVisibility());
        assertEquals(View.GONE, call.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, call.bottomLayout.getVisibility());
        assertEquals(View.GONE, call.backgroundImage.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(call.videoView).getCurrentVideoState());
        // End call at the bottom of the screen, below the camera preview
        shadowOf(getMainLooper()).idle();
        // Flush with the parent's bottom edge, and its top is no higher than the preview's bottom.
        assertEquals(((View) call.bottomLayout.getParent()).getHeight(), call.bottomLayout.getBottom());
        assertTrue(call.bottomLayout.getTop() >= call.surfaceView.getBottom());
        // The surface is created only now, so the camera opens after the call is answered.
        surface(call, R.id.surfaceView, true);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(call.camera).isPreviewing());

        call.findViewById(R.id.laytolak2).performClick();
        assertBackOnTheCallSetup(call);
        // The ringing-call controls are checked last, each on a new screen, after this one has
        // finished.
        assertEachControlEndsTheCall(FbVideoCallActivity.class, other -> other.ringtonePlayer, R.id.laytolak, R.id.imgback2, 0);
    }

    @Test
    public void withoutADefaultRingtoneTheCallScreensRingTheAppsOwnTune() {
        // Any player given the default ringtone URI now throws IOException from setDataSource, yet
        // each screen still ends up with a looping, playing player, so it recovers with a raw
        // tune.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Settings.System.DEFAULT_RINGTONE_URI.toString()), new IOException("no ringtone"));
        assertPlaying(open(WaVoiceCallActivity.class).ringtonePlayer);
        assertPlaying(open(WaVideoCallActivity.class).ringtonePlayer);
        SystemCallActivity call = open(SystemCallActivity.class);
        assertPlaying(call.ringtonePlayer);
        // Hanging up is also checked, so a fallback player does not stop the call from ending.
        call.findViewById(R.id.layclose).performClick();
        assertBackOnTheCallSetup(call);
    }

    @Test
    public void aLeftCallScreenStopsItsTimerAndReleasesEachPlayerItMade() {
        List<MediaPlayer> made = new ArrayList<>();
        // Records every MediaPlayer created from here on, across all five screens.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made.add(player));
        ActivityController<WaVoiceCallActivity> voice = Robolectric.buildActivity(WaVoiceCallActivity.class).setup();
        touch(voice.get(), R.id.layterima);
        voice.get().findViewById(R.id.layclose).performClick();
        // After hanging up and destroy, no timer Runnable may be left queued on the screen's
        // handler.
        voice.pause().stop().destroy();
        assertFalse(voice.get().handler.hasCallbacks(voice.get().timerRunnable));

        ActivityController<SystemCallActivity> system = Robolectric.buildActivity(SystemCallActivity.class).setup();
        system.get().findViewById(R.id.layterima).performClick();
        system.get().onBackPressed();
        system.pause().stop().destroy();
        assertFalse(system.get().handler.hasCallbacks(system.get().timerTask));

        ActivityController<FbVoiceCallActivity> fbVoice = Robolectric.buildActivity(FbVoiceCallActivity.class).setup();
        fbVoice.get().findViewById(R.id.layterima).performClick();
        fbVoice.get().onBackPressed();
        fbVoice.pause().stop().destroy();
        assertFalse(fbVoice.get().handler.hasCallbacks(fbVoice.get().timerRunnable));

        ActivityController<WaVideoCallActivity> video = Robolectric.buildActivity(WaVideoCallActivity.class).setup();
        // The two video screens are left by back while still ringing.
        video.get().onBackPressed();
        video.pause().stop().destroy();

        ActivityController<FbVideoCallActivity> fbVideo = Robolectric.buildActivity(FbVideoCallActivity.class).setup();
        fbVideo.get().onBackPressed();
        fbVideo.pause().stop().destroy();
        // 8 = two players each for the three answered voice screens (ringtone, then the in-call
        // clip) plus one ringtone each for the two video screens.
        assertEquals(8, made.size());
        // Every player must be END, that is released, whether or not it was stopped first.
        made.forEach(CallScreensTest::assertReleased);
    }
}
