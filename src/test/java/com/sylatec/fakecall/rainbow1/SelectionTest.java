/*
 * Drives SelectionActivity under Robolectric and follows each click to the screen it starts,
 * taking MainActivity on to the call screen it rings through callScreenRungFrom. The icons set the
 * static MainActivity.callType, and the call screen rung matches it (2 gives the voice call, 1 the
 * video call, here). The ad client jq1.j.b is a static shared object, so tests that set its served
 * ad or unreachable flag rely on noServedAd to undo them. Drawer tests use settle to run the
 * drawer's slide to its end.
 */
package com.sylatec.fakecall.rainbow1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.sylatec.fakecall.rainbow1.prank_activity.CharacterSelectionActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.FbVideoCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.FbVoiceCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.PrivacyActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.SystemCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.UserChat;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVideoCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVoiceCallActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import app.ads.jq1;
import database.ChatDatabaseHelper;
import t2.k_2;
import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * Both fields are static; starting each test at callType 0 and no pending clear means any
     * callType read later was set by that test's own clicks.
     */
    @Before
    public void reset() {
        MainActivity.callType = 0;
        AppConfig.clearChatHistory = false;
    }

    /**
     * With servedAd null every native load reports no fill, and with unreachable false loaders
     * build, which the other tests expect.
     */
    @After
    public void noServedAd() {
        jq1.j.b.servedAd = null;
        jq1.j.b.unreachable = false;
    }

    static SelectionActivity open() {
        // setup() runs create through resume, so the screen's ad loads have already happened when
        // this returns.
        return Robolectric.buildActivity(SelectionActivity.class).setup().get();
    }

    static String nextScreen(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the next
        // start; null means none since the last call.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Lets the drawer's slide finish. */
    static void settle(SelectionActivity selection) {
        // A hundred steps of 16 ms move the clock 1.6 s; computeScroll after each step advances
        // the drawer's slide, as a draw pass would in a running app.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            selection.drawerLayout.computeScroll();
        }
    }

    /** Opens the call setup that the selection screen started, presses Start call and names the call screen. */
    static String callScreenRungFrom(Intent setup) {
        assertEquals(MainActivity.class.getName(), setup.getComponent().getClassName());
        // MainActivity is built from the very intent the selection screen started, with callType
        // as it is at this moment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, setup).setup().get();
        main.startCallButton.performClick();
        return nextScreen(main);
    }

    /**
     * The voice icon sets callType 2 and, with no interstitial loaded, opens the setup at once;
     * its Start call rings WaVoiceCallActivity.
     */
    @Test
    public void voiceIconOpensTheCallSetupThatRingsTheVoiceCall() {
        SelectionActivity selection = open();
        selection.voiceCallIcon.performClick();
        assertEquals(2, MainActivity.callType);
        assertEquals(WaVoiceCallActivity.class.getName(), callScreenRungFrom(shadowOf(selection).getNextStartedActivity()));
    }

    /**
     * With a loaded interstitial the click starts nothing at first; the setup opens only when
     * idling runs the ad's pending dismissal.
     */
    @Test
    public void voiceIconGoesThroughALoadedInterstitial() {
        SelectionActivity selection = open();
        selection.interstitialAd.loaded = true;
        selection.voiceCallIcon.performClick();
        assertNull(nextScreen(selection));
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextScreen(selection));
        assertEquals(2, MainActivity.callType);
    }

    /**
     * The video icon sets callType 1 and starts three things for result; a cancelled overlay
     * result while overlays are refused asks again, and once they are allowed nothing more starts
     * and the kept setup rings WaVideoCallActivity.
     */
    @Test
    public void videoIconAsksForOverlayUntilGrantedAndForTheCameraThenRingsTheVideoCall() {
        SelectionActivity selection = open();
        selection.videoCallIcon.performClick();
        // Started last to first: the call setup, the camera permission request, the overlay page
        ShadowActivity shadow = shadowOf(selection);
        // The newest entry is the call setup, kept to be built at the end.
        Intent setup = shadow.getNextStartedActivityForResult().intent;
        assertEquals(1, MainActivity.callType);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Discards the middle entry, the permission request's, whose permission was just read.
        shadow.getNextStartedActivityForResult();
        Intent overlay = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());

        // The overlay page returns cancelled while Settings still refuses overlays.
        shadow.receiveResult(overlay, Activity.RESULT_CANCELED, null);
        // With overlays still refused the screen asks again; only the request code is checked.
        assertEquals(5469, shadow.getNextStartedActivityForResult().requestCode);

        // canDrawOverlays now reports true, so the same cancelled result must start nothing more.
        ShadowSettings.setCanDrawOverlays(true);
        shadow.receiveResult(overlay, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivityForResult());
        // The setup taken at the start still leads to the video call, since callType stayed 1.
        assertEquals(WaVideoCallActivity.class.getName(), callScreenRungFrom(setup));
    }

    /**
     * The nav icon opens UserChat for user id 1 named Friend, and the chat shows "typing..." where
     * ChatTest's open shows "Online".
     */
    @Test
    public void navIconOpensTheChatShowingTyping() {
        SelectionActivity selection = open();
        selection.navIcon.performClick();
        Intent chat = shadowOf(selection).getNextStartedActivity();
        assertEquals(UserChat.class.getName(), chat.getComponent().getClassName());
        // The default 0 makes a missing extra fail.
        assertEquals(1, chat.getIntExtra("USER_ID", 0));
        UserChat userChat = Robolectric.buildActivity(UserChat.class, chat).setup().get();
        assertEquals("Friend", ((TextView) userChat.findViewById(R.id.username)).getText().toString());
        assertEquals("typing...", userChat.statusText.getText().toString());
    }

    /**
     * For both icons the drawer opens at the start edge and back closes it without finishing; only
     * a back with the drawer closed finishes the screen.
     */
    @Test
    public void chatNowAndSettingsOpenTheDrawerAndBackClosesItBeforeLeaving() {
        SelectionActivity selection = open();
        for (int icon : new int[]{R.id.ivChatNow, R.id.ivSetting}) {
            selection.findViewById(icon).performClick();
            // The drawer counts as open only once its slide ends, so the clock and scroll run
            // first.
            settle(selection);
            assertTrue(selection.drawerLayout.isDrawerOpen(GravityCompat.START));

            selection.onBackPressed();
            settle(selection);
            assertFalse(selection.drawerLayout.isDrawerOpen(GravityCompat.START));
            assertFalse(selection.isFinishing());
        }
        selection.onBackPressed();
        assertTrue(selection.isFinishing());
    }

    /**
     * Each drawer item starts its own screen and closes the drawer; items[i] goes with screens[i],
     * so the arrays must stay in the same order.
     */
    @Test
    public void drawerItemsOpenTheOtherScreensAndCloseTheDrawer() {
        SelectionActivity selection = open();
        int[] items = {R.id.nav_characters, R.id.nav_voice_call, R.id.nav_video_call, R.id.nav_system_call, R.id.nav_privacy};
        Class<?>[] screens = {CharacterSelectionActivity.class, FbVoiceCallActivity.class, FbVideoCallActivity.class,
                SystemCallActivity.class, PrivacyActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Opened without animation, so no settle is needed before the item is picked.
            selection.drawerLayout.openDrawer(GravityCompat.START, false);
            // performIdentifierAction runs the menu's item handling as a tap would.
            selection.navigationView.getMenu().performIdentifierAction(items[i], 0);
            settle(selection);
            assertEquals(screens[i].getName(), nextScreen(selection));
            assertFalse(selection.drawerLayout.isDrawerOpen(GravityCompat.START));
        }
    }

    /**
     * With no served ad, xq1.O2 reports no fill, code 3, to both native loads; the screen logs
     * each under "NativeAd" and neither the ad helper nor the screen keeps an ad.
     */
    @Test
    public void unfilledNativeLoadsAreLoggedAndLeaveNoAd() {
        // Cleared first, so only this screen's log lines are counted.
        ShadowLog.clear();
        SelectionActivity selection = open();
        assertEquals(2, ShadowLog.getLogsForTag("NativeAd").size());
        assertEquals("Error code 3", ShadowLog.getLogsForTag("NativeAd").get(0).msg);
        assertNull(selection.adHelper.nativeAd);
        assertNull(selection.nativeAd);
    }

    /**
     * With unreachable set, xq1.O5 throws RemoteException, so no native loader is built; the
     * screen logs two lines under "Ads" and its icons still work.
     */
    @Test
    public void nativeLoadersThatFailToBuildAreLoggedAndTheScreenStillWorks() {
        jq1.j.b.unreachable = true;
        ShadowLog.clear();
        SelectionActivity selection = open();
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
        assertEquals("Failed to build AdLoader.", ShadowLog.getLogsForTag("Ads").get(1).msg);
        // No interstitial is loaded, so the icon goes straight to the call setup.
        selection.voiceCallIcon.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(selection));
    }

    /**
     * xq1.O2 hands the served ad to the loaded listener; the same instance must reach both the ad
     * helper and the screen.
     */
    @Test
    public void filledNativeAdsReachTheHelperAndTheScreen() {
        k_2 ad = new k_2();
        jq1.j.b.servedAd = ad;
        SelectionActivity selection = open();
        assertSame(ad, selection.adHelper.nativeAd);
        assertSame(ad, selection.nativeAd);
    }

    /**
     * With no active network the screen makes no interstitial and logs no native load, so the
     * voice icon starts the setup at once.
     */
    @Test
    public void withoutANetworkNoAdLoadsAndTheIconsGoStraightOn() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ShadowLog.clear();
        SelectionActivity selection = open();
        assertNull(selection.interstitialAd);
        assertTrue(ShadowLog.getLogsForTag("NativeAd").isEmpty());
        selection.voiceCallIcon.performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(selection));
    }

    /**
     * A row is written straight into chat_info for uid "1"; with clearChatHistory set, opening the
     * screen deletes it and resets the flag, so the clear happens once per setting.
     */
    @Test
    public void clearChatHistoryEmptiesTheChatOnce() {
        ChatDatabaseHelper helper = new ChatDatabaseHelper(RuntimeEnvironment.getApplication());
        ContentValues row = new ContentValues();
        row.put("uid", "1");
        row.put("msg", "Hi!");
        helper.getWritableDatabase().insert("chat_info", null, row);
        AppConfig.clearChatHistory = true;

        open();
        assertEquals(0, helper.queryChat("1").getCount());
        assertFalse(AppConfig.clearChatHistory);
    }
}
