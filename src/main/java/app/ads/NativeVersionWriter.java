/*
 * Stamps a Bundle with native_version 0; it keeps no state, so the single INSTANCE is shared.
 */
package app.ads;

import android.os.Bundle;

public final class NativeVersionWriter implements SignalApplier {

    public static final NativeVersionWriter INSTANCE = new NativeVersionWriter();

    @Override
    public final void apply(Object obj) {
        ((Bundle) obj).putInt("native_version", 0);

    }
}
