/*
 * Calls the refresh target every 250 ms on the main-thread handler until paused. Each run
 * reschedules itself, and resume restarts the cycle. Removing pending callbacks before each
 * postDelayed keeps at most one queued run.
 */
package app.ads;

import ads.util.UiThread;
import android.os.Handler;

public final class PeriodicRefresher implements Runnable {

    public boolean paused = false;
    public RefreshTarget callback;

    public PeriodicRefresher(RefreshTarget callback) {
        this.callback = callback;
    }


    public final void pause() {
        paused = true;
        // Pausing still refreshes once, but the queued run then sees paused and does not
        // reschedule.
        callback.refresh();
    }

    public final void resume() {
        paused = false;
        Handler mainHandler = UiThread.handler;
        mainHandler.removeCallbacks(this);
        // The first refresh after resuming comes 250 ms later, not at once.
        mainHandler.postDelayed(this, 250);
    }

    @Override
    public final void run() {
        if (!paused) {
            callback.refresh();
            Handler mainHandler = UiThread.handler;
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(this, 250);
        }
    }
}
