// Stand-in for the ads SDK (see README): a loaded native ad, and the listener that receives one.
package t2;

public class k_2 {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(k_2 nativeAd);
    }
}
