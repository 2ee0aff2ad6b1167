/*
 * Robolectric tests of MainActivity, where a caller picture, a delay and a call type are chosen
 * before a call starts. MainActivity's static delaySeconds and callType and AppConfig's pictures
 * outlive each test, so reset restores them first. The tests check the pictures stored in
 * AppConfig by pixel colour, each delay button's values, which call screen opens for each call
 * type, the alarm set for a later call, and how an interstitial or the lack of one affects
 * starting.
 */
package com.sylatec.fakecall.rainbow1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVideoCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVoiceCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CallSetupTest {
    // The colours of the placeholders iv_one .. iv_six
    static final int[] AVATAR_COLOURS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA};

    @Before
    public void reset() {
        // A delay of 1 is what Now sets, so with callType 1 a click starts the video call screen
        // at once.
        MainActivity.delaySeconds = 1;
        MainActivity.callType = 1;
        AppConfig.avatarBitmap = null;
        AppConfig.selectedBitmap = null;
    }

    static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void eachAvatarBecomesTheCallersPicture() {
        MainActivity main = open();
        int[] avatars = {R.id.ivOne, R.id.ivTwo, R.id.ivThree, R.id.ivFour, R.id.ivFive, R.id.ivSix};
        for (int i = 0; i < avatars.length; i++) {
            main.findViewById(avatars[i]).performClick();
            // The pixel tells which placeholder was decoded, and both AppConfig fields must hold
            // the very same Bitmap object.
            assertEquals(AVATAR_COLOURS[i], AppConfig.avatarBitmap.getPixel(32, 32));
            assertSame(AppConfig.avatarBitmap, AppConfig.selectedBitmap);
        }
    }

    @Test
    public void aPictureThatCannotBeDecodedFallsBackToIvOne() {
        open().applyCharacterImage(0);
        assertEquals(AVATAR_COLOURS[0], AppConfig.avatarBitmap.getPixel(32, 32));
        assertSame(AppConfig.avatarBitmap, AppConfig.selectedBitmap);
    }

    @Test
    public void delayButtonsSetTheDelayAndItsMessage() {
        MainActivity main = open();
        int[] buttons = {R.id.ivFiveSec, R.id.ivTenSec, R.id.ivThirtySecond, R.id.ivOneMin, R.id.ivFiveMin, R.id.ivNow};
        int[] delays = {5, 10, 30, 60, 300, 1};
        String[] messages = {"Wait for 5 seconds", "Wait for 10 seconds", "Wait for 30 seconds", "Wait for 60 seconds",
                "Wait for 5 min", "Wait for 2 seconds"};
        // The clicks accumulate on one screen, so each check sees the values of the latest click
        // only.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(delays[i], MainActivity.delaySeconds);
            assertEquals(messages[i], MainActivity.delayMessage);
        }
    }

    @Test
    public void startCallNowOpensTheScreenOfTheCallType() {
        MainActivity main = open();
        // With delaySeconds 1 from reset the call starts at once: callType 1 opens the video
        // screen and 2 the voice screen.
        main.startCallButton.performClick();
        assertEquals(WaVideoCallActivity.class.getName(), SelectionTest.nextScreen(main));
        // callType is static and read on each click, so changing it between clicks changes which
        // screen opens.
        MainActivity.callType = 2;
        main.startCallButton.performClick();
        assertEquals(WaVoiceCallActivity.class.getName(), SelectionTest.nextScreen(main));
    }

    @Test
    public void startCallLaterSetsAnAlarmThatOpensTheCallScreen() {
        MainActivity.callType = 2;
        MainActivity main = open();
        main.findViewById(R.id.ivThirtySecond).performClick();
        // Taken just before the click: the alarm must be 30 s later, and the one-second slack
        // covers the time the test takes to run.
        long before = System.currentTimeMillis();
        main.startCallButton.performClick();

        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // RTC_WAKEUP is wall-clock time that wakes the device, matching the currentTimeMillis
        // baseline above.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 30_000) < 1000);
        assertEquals("Wait for 30 seconds", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());

        // Firing the alarm sends its PendingIntent; idle lets the work it starts run until
        // WaVoiceCallActivity (callType 2) has been started.
        alarms.fireAlarm(alarm);
        shadowOf(getMainLooper()).idle();
        assertEquals(WaVoiceCallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoadedInterstitialIsShownBeforeTheCall() {
        MainActivity main = open();
        // With the ad marked as loaded, the click shows it instead of starting the call at once;
        // the call screen opens only after the main looper runs the pending work.
        main.interstitialAd.loaded = true;
        main.startCallButton.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(getMainLooper()).idle();
        assertEquals(WaVideoCallActivity.class.getName(), SelectionTest.nextScreen(main));
    }

    @Test
    public void withoutAdsStartCallStartsTheCallStraightAway() {
        Context context = RuntimeEnvironment.getApplication();
        // With no active network no interstitial is made (interstitialAd stays null), and the
        // click starts the call straight away.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = open();
        assertNull(main.interstitialAd);
        main.startCallButton.performClick();
        assertEquals(WaVideoCallActivity.class.getName(), SelectionTest.nextScreen(main));
    }
}
