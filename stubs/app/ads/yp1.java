// Stand-in for the ads SDK (see README): the ad client. There is no ad server: servedAd stays
// null, so every native load fails with no fill, unless a test sets it.
package app.ads;

import t2.k_2;

public final class yp1 {
    public k_2 servedAd;
}
