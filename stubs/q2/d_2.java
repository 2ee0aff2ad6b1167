// Stand-in for the ads SDK (see README): a native ad loader, its context a and its loader b.
package q2;

import android.content.Context;

import app.ads.xq1;

public final class d_2 {
    public final Context a;
    public final xq1 b;

    public d_2(Context context, xq1 loader) {
        a = context;
        b = loader;
    }
}
