/*
 * Ad callback used after the selection screen shows its interstitial, so the move to the call
 * setup screen waits until the ad is closed or fails to show.
 */
package app.listeners;

import android.content.Intent;

import ads.AdEventCallback;
import ads.AdFailure;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;

/**
 * Both outcomes set callType 2 (the voice call) and open MainActivity, just as when no ad is shown.
 */
public final class SelectionAdCallback extends AdEventCallback {
    public final SelectionActivity selectionActivity;

    /**
     * A failure to show takes the same path as a dismissal, so a broken ad does not strand the
     * user here.
     */
    @Override
    public final void onShowFailed(AdFailure adFailure) {
        MainActivity.callType = 2;
        selectionActivity.startActivity(new Intent(selectionActivity, MainActivity.class));
    }

    @Override
    public final void onDismissed() {
        MainActivity.callType = 2;
        selectionActivity.startActivity(new Intent(selectionActivity, MainActivity.class));
    }

    public SelectionAdCallback(SelectionActivity selectionActivity) {
        super();
        this.selectionActivity = selectionActivity;
    }
}
