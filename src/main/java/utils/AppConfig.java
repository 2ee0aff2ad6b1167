/*
 * The static fields act as a process-wide mailbox: one screen writes a bitmap or flag and another
 * reads it later, with no locking and no reset beyond what callers do. canShowAds asks the
 * connectivity service for the active network each time it is called.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State shared by the screens: the caller's pictures, two flags, and whether ads may load.
 */
public final class AppConfig {
    /** The caller's picture that the call screens show. */
    public static Bitmap avatarBitmap;
    /** The chosen picture, shown as the second picture of a call. */
    public static Bitmap selectedBitmap;
    /** True while SelectionActivity is alive. */
    public static boolean selectionScreenShown;
    /** Set to have SelectionActivity empty chat_info on its next creation. */
    public static boolean clearChatHistory;

    /** Ads load only while the device has a connected network. */
    public static boolean canShowAds(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so that check comes
        // first; a known network that is still connecting also yields false.
        return networkInfo != null && networkInfo.isConnected();
    }
}
