/*
 * Checks whether an integer code maps to one of the AdRequestInfo.AdInitiator constants, and
 * offers this test as an IntVerifier through one shared instance.
 */
package app.ads;

public final class AdFormatChecker implements IntVerifier {
    /**
     * Holds no state, so every caller can share this single instance.
     */
    public static final AdFormatChecker INSTANCE = new AdFormatChecker();

    @Override
    public final boolean isKnownFormat(int format) {
        AdRequestInfo.AdInitiator initiator;
        // Codes 0 through 10 each pick one constant. For example, 3 picks INTERSTITIAL and the
        // method returns true, while -1 or 11 fall to default.
        switch (format) {
            case 0:
                initiator = AdRequestInfo.AdInitiator.AD_INITIATER_UNSPECIFIED;
                break;
            case 1:
                initiator = AdRequestInfo.AdInitiator.BANNER;
                break;
            case 2:
                initiator = AdRequestInfo.AdInitiator.DFP_BANNER;
                break;
            case 3:
                initiator = AdRequestInfo.AdInitiator.INTERSTITIAL;
                break;
            case 4:
                initiator = AdRequestInfo.AdInitiator.DFP_INTERSTITIAL;
                break;
            case 5:
                initiator = AdRequestInfo.AdInitiator.NATIVE_EXPRESS;
                break;
            case 6:
                initiator = AdRequestInfo.AdInitiator.AD_LOADER;
                break;
            case 7:
                initiator = AdRequestInfo.AdInitiator.REWARD_BASED_VIDEO_AD;
                break;
            case 8:
                initiator = AdRequestInfo.AdInitiator.BANNER_SEARCH_ADS;
                break;
            case 9:
                initiator = AdRequestInfo.AdInitiator.GOOGLE_MOBILE_ADS_SDK_ADAPTER;
                break;
            case 10:
                initiator = AdRequestInfo.AdInitiator.APP_OPEN;
                break;
            default:
                initiator = null;
                break;
        }
        // Only the null test matters and the chosen constant is otherwise dropped, so the result
        // is true exactly for codes 0 to 10.
        if (initiator != null) {
            return true;
        }
        return false;
    }
}
