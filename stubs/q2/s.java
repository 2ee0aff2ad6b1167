// Stand-in for the ads SDK (see README): video options; a says whether videos start muted.
package q2;

public final class s {
    public s(a_2 builder) {
    }

    public static final class a_2 {
        public boolean a;
    }
}
