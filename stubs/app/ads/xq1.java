// Stand-in for the ads SDK (see README): a native ad loader and its builder. A load hands the
// client's served ad to the a5_2 listener, or else reports no fill to the gp1 listener.
package app.ads;

import android.os.RemoteException;

public final class xq1 {
    public static final int ERROR_CODE_NO_FILL = 3;
    public final yp1 client;
    public a5_2 loadedListener;
    public gp1 adListener;

    public xq1(yp1 client) {
        this.client = client;
    }

    public void G5(a5_2 listener) throws RemoteException {
        loadedListener = listener;
    }

    public void i3(l2_2 options) throws RemoteException {
    }

    public void D1(gp1 listener) throws RemoteException {
        adListener = listener;
    }

    public xq1 O5() throws RemoteException {
        if (client.unreachable) {
            throw new RemoteException("ad service unreachable");
        }
        return this;
    }

    public void O2(ps1 request) throws RemoteException {
        if (client.servedAd != null) {
            loadedListener.listener.onNativeAdLoaded(client.servedAd);
        } else {
            adListener.callback.onLoadFailed(ERROR_CODE_NO_FILL);
        }
    }
}
