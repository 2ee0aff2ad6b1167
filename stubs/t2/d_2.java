// Stand-in for the ads SDK (see README): native ad options and their builder; d is the video options.
package t2;

import q2.s;

public final class d_2 {
    public d_2(a_2 builder) {
    }

    public static final class a_2 {
        public s d;
    }
}
