// Stand-in for the ads SDK (see README): its log.
package ads.support;

import android.util.Log;

public final class g_2 {
    public static void n(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }

    public static void o(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
