package app.ads;

/**
 * Two plain mutable strings, given at construction.
 */
public final class StringPair {
    public String first;
    public String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
