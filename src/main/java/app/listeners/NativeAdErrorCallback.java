/*
 * Logs the error code of a failed native ad load under the NativeAd tag, and does nothing else.
 */
package app.listeners;

import android.util.Log;

import ads.AdEventCallback;

public final class NativeAdErrorCallback extends AdEventCallback {
    @Override
    public final void onLoadFailed(int errorCode) {
        Log.i("NativeAd", "Error code " + errorCode);
    }
}
