/*
 * Runnable that ends the splash waiting state: it hides the progress layout and shows the start
 * button, so the user can tap to continue.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.SplashActivity;

public final class SplashSwitchRunnable implements Runnable {
    public final SplashActivity splashActivity;

    @Override
    public final void run() {
        splashActivity.progressLayout.setVisibility(View.GONE);
        splashActivity.startButton.setVisibility(View.VISIBLE);
    }

    public SplashSwitchRunnable(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }
}
