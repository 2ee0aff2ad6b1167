// Stand-in for the ads SDK (see README): wraps the callback that hears of a native ad's events.
package app.ads;

import ads.AdEventCallback;

public final class gp1 {
    public final AdEventCallback callback;

    public gp1(AdEventCallback callback) {
        this.callback = callback;
    }
}
