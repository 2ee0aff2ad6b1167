// Stand-in for the ads SDK (see README): a native ad request's builder; d holds test device ids.
package app.ads;

import java.util.ArrayList;
import java.util.List;

public final class ss1 {
    public final List<String> d = new ArrayList<>();
}
