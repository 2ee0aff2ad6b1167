/*
 * Writes each loaded ad straight onto the activity's public field, so every later callback
 * overwrites the previous ad and the activity sees whichever arrived last.
 */
package listeners;

import android.content.Context;

import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;

import t2.k_2;

/**
 * Hands the second loader's native ad to SelectionActivity.nativeAd.
 */
public final class SelectionNativeAdLoadedListener implements k_2.OnNativeAdLoadedListener {
    public final SelectionActivity selectionActivity;

    public SelectionNativeAdLoadedListener(SelectionActivity selectionActivity, Context context) {
        this.selectionActivity = selectionActivity;
    }

    @Override
    public final void onNativeAdLoaded(k_2 nativeAd) {
        selectionActivity.nativeAd = nativeAd;
    }
}
