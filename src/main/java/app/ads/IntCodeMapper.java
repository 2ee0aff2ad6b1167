/*
 * Maps an int to a boolean through one shared stateless instance; only 0, 1, 2 and 3 count as
 * known codes.
 */
package app.ads;

public final class IntCodeMapper implements IntCodeFilter {
    public static final IntCodeMapper INSTANCE = new IntCodeMapper();

    // Codes 0 to 3 map to a non-zero value; anything else is unknown.
    @Override
    public final boolean isKnownCode(int value) {
        // Example: value 2 keeps the starting 3 and returns true; value 7 sets code to 0 and
        // returns false.
        int code = 3;
        if (value != 0) {
            if (value != 1) {
                if (value != 2) {
                    if (value != 3) {
                        code = 0;
                    } else {
                        code = 4;
                    }
                }
            } else {
                code = 2;
            }
        } else {
            code = 1;
        }
        if (code != 0) {
            return true;
        }
        return false;
    }
}
