/*
 * Forwards the presentation callback across a binder by sending transaction code 1 under the given
 * interface descriptor.
 */
package app.ads;

import android.os.IBinder;

public final class AppOpenPresentationProxy extends RemoteStub implements AppOpenPresentationCallback {

    public AppOpenPresentationProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
    }

    @Override
    public final void onPresented() {
        sendRequest(1, newRequest());
    }
}
