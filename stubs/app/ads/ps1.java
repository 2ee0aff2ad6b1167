// Stand-in for the ads SDK (see README): a native ad request.
package app.ads;

public final class ps1 {
    public ps1(ss1 builder) {
    }
}
