// Stand-in for the ads SDK (see README): holds the one ad client, j.b.
package app.ads;

public final class jq1 {
    public static final jq1 j = new jq1();
    public final yp1 b = new yp1();
}
