// Stand-in for the ads SDK (see README): makes a native ad loader's builder for one ad unit.
package app.ads;

import android.content.Context;

public final class eq1 {
    public final yp1 client;

    public eq1(yp1 client, Context context, String adUnitId, t9 adapterCreator) {
        this.client = client;
    }

    public Object b(Context context, boolean unused) {
        return new xq1(client);
    }
}
