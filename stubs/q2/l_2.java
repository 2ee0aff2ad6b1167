// Stand-in for the ads SDK (see README): an interstitial ad. There is no ad server, so a load
// never fills it; only a test may set loaded. A loaded ad's show() is dismissed at once.
package q2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads.AdEventCallback;

public final class l_2 {
    public boolean loaded;
    public AdEventCallback callback;

    public l_2(Context context) {
    }

    public void d(String adUnitId) {
    }

    public void b(e_2 request) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setCallback(AdEventCallback callback) {
        this.callback = callback;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onDismissed();
            }
        });
    }
}
