// Stand-in for the ads SDK (see README): wraps the listener that receives a loaded native ad.
package app.ads;

import t2.k_2;

public final class a5_2 {
    public final k_2.OnNativeAdLoadedListener listener;

    public a5_2(k_2.OnNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
