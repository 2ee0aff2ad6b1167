// Stand-in for the ads SDK (see README): an interstitial's ad request and its builder.
package q2;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
