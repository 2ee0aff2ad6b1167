/*
 * Start-button handler on the splash screen: it shows a loaded interstitial and leaves navigation
 * to SplashAdCallback, or calls openSelectionActivity right away when there is no ad or it is not
 * loaded.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.SplashActivity;

public final class SplashContinueListener implements View.OnClickListener {
    public final SplashActivity splashActivity;

    @Override
    public final void onClick(View v) {
        if (splashActivity.interstitialAd != null) {
            if (splashActivity.interstitialAd.isLoaded()) {
                splashActivity.interstitialAd.show();
                // The callback is set right after show and opens the selection screen when the ad
                // closes or fails to show.
                splashActivity.interstitialAd.setCallback(new SplashAdCallback(splashActivity));
            } else {
                splashActivity.openSelectionActivity();
            }
        } else {
            splashActivity.openSelectionActivity();
        }
    }

    public SplashContinueListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
