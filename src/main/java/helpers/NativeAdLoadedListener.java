/*
 * Stores each ad given to onNativeAdLoaded in the shared helper, replacing any earlier one, so the
 * helper always holds the latest loaded ad.
 */
package helpers;

import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;

import t2.k_2;

/**
 * Hands the first loader's native ad to the selection screen's NativeAdHelper.
 */
public final class NativeAdLoadedListener implements k_2.OnNativeAdLoadedListener {
    public final NativeAdHelper adHelper;

    public NativeAdLoadedListener(NativeAdHelper adHelper, SelectionActivity selectionActivity) {
        this.adHelper = adHelper;
    }

    @Override
    public final void onNativeAdLoaded(k_2 nativeAd) {
        adHelper.nativeAd = nativeAd;
    }
}
