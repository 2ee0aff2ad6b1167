// Stand-in for the ads SDK (see README): turns an ad request into the form a loader takes.
package d;

import android.content.Context;

import app.ads.ps1;

public final class e_2 {
    public static ps1 c(Context context, ps1 request) {
        return request;
    }
}
