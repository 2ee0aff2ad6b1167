/*
 * Moves on from the splash screen once its interstitial ad is done: whether the ad fails to show
 * or is dismissed, the splash activity's openSelectionActivity is called.
 */
package app.listeners;

import ads.AdEventCallback;
import ads.AdFailure;

import com.sylatec.fakecall.rainbow1.prank_activity.SplashActivity;

public final class SplashAdCallback extends AdEventCallback {
    public final SplashActivity splashActivity;

    @Override
    public final void onShowFailed(AdFailure adFailure) {
        splashActivity.openSelectionActivity();
    }

    @Override
    public final void onDismissed() {
        splashActivity.openSelectionActivity();
    }

    public SplashAdCallback(SplashActivity splashActivity) {
        super();
        this.splashActivity = splashActivity;
    }
}
