// Stand-in for the ads SDK (see README): wraps native ad options.
package app.ads;

import t2.d_2;

public final class l2_2 {
    public l2_2(d_2 options) {
    }
}
