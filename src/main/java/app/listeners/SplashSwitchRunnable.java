package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.SplashActivity;

public final class SplashSwitchRunnable implements Runnable {
    public final SplashActivity splashView;

    @Override
    public final void run() {
        // This touches views, so it must run on the main thread.
        splashView.progressLayout.setVisibility(View.GONE);
        splashView.startButton.setVisibility(View.VISIBLE);
    }

    public SplashSwitchRunnable(SplashActivity splashView) {
        this.splashView = splashView;
    }
}
