/*
 * Two string helpers: one measures a possibly-null string plus an offset, one joins four strings
 * into a builder.
 */
package ads.support;

public final class StringUtils {
    /**
     * Null counts as "null", so lengthOffset(null, 2) returns 6.
     */
    public static int lengthOffset(String value, int offset) {
        return String.valueOf(value).length() + offset;
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending.
     */
    public static StringBuilder concatFour(int capacity, String first, String second, String third, String fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }
}
