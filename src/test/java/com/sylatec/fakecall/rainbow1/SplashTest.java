/*
 * Checks the splash screen's timed start: the start button stays hidden behind a progress view
 * until three seconds of the main looper's clock pass, then the two swap, and a click opens
 * SelectionActivity and finishes the splash. A loaded interstitial is shown first, and the
 * selection screen opens only once its dismissal runs on the main looper.
 */
package com.sylatec.fakecall.rainbow1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void startShowsAfterThreeSecondsAndOpensTheSelectionScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.startButton.getVisibility());
        assertEquals(View.VISIBLE, splash.progressLayout.getVisibility());

        // Moving the clock three seconds runs the delayed swap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, splash.startButton.getVisibility());
        assertEquals(View.GONE, splash.progressLayout.getVisibility());

        splash.startButton.performClick();
        assertEquals(SelectionActivity.class.getName(), SelectionTest.nextScreen(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLoadedInterstitialIsShownFirstAndItsDismissalMovesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Marks the splash's interstitial as loaded, so the click shows it instead of moving on.
        splash.interstitialAd.loaded = true;

        splash.startButton.performClick();
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Idling runs the ad's pending dismissal, which leads on to the selection screen.
        shadowOf(getMainLooper()).idle();
        assertEquals(SelectionActivity.class.getName(), SelectionTest.nextScreen(splash));
    }
}
