package app.ads;

/**
 * Two plain mutable strings. Both stay null until a caller assigns them.
 */
public final class StringPair {
    public String first;
    public String second;
}
