/*
 * Continue-button handler for the selection screen: it shows the interstitial when one is loaded
 * and leaves navigation to SelectionAdCallback; otherwise it sets callType 2 and opens
 * MainActivity at once.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;

public final class SelectionContinueListener implements View.OnClickListener {
    public final SelectionActivity selectionActivity;

    public SelectionContinueListener(SelectionActivity selectionActivity) {
        this.selectionActivity = selectionActivity;
    }

    @Override
    public final void onClick(View v) {
        if (selectionActivity.interstitialAd != null) {
            if (selectionActivity.interstitialAd.isLoaded()) {
                selectionActivity.interstitialAd.show();
                // The callback is attached right after show and opens MainActivity when the ad is
                // dismissed or fails to show, so this branch navigates nowhere itself.
                selectionActivity.interstitialAd.setCallback(new SelectionAdCallback(selectionActivity));
            } else {
                MainActivity.callType = 2;
                selectionActivity.startActivity(new Intent(selectionActivity, MainActivity.class));
            }
        } else {
            MainActivity.callType = 2;
            selectionActivity.startActivity(new Intent(selectionActivity, MainActivity.class));
        }
    }
}
