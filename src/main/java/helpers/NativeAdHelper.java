/*
 * Holds one mutable native ad reference, which NativeAdLoadedListener assigns.
 */
package helpers;

import t2.k_2;

/**
 * Keeps the native ad that the selection screen's first loader received.
 */
public final class NativeAdHelper {
    public k_2 nativeAd;
}
