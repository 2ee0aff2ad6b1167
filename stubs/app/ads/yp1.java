// Stand-in for the ads SDK (see README): the ad client. There is no ad server: servedAd stays
// null, so every native load fails with no fill, unless a test sets it. A test sets unreachable
// to have building a native ad loader fail as a lost ad service does.
package app.ads;

import t2.k_2;

public final class yp1 {
    public k_2 servedAd;
    public boolean unreachable;
}
