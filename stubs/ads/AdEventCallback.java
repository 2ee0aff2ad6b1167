// Stand-in for the ads SDK (see README): an ad's events, as the app's callbacks receive them.
package ads;

public abstract class AdEventCallback {
    public void onDismissed() {
    }

    public void onShowFailed(AdFailure adFailure) {
    }

    public void onLoadFailed(int errorCode) {
    }
}
