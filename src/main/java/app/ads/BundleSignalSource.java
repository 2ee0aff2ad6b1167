/*
 * Signal source whose signal depends only on whether a feature config was supplied at
 * construction.
 */
package app.ads;

import android.os.Bundle;

public final class BundleSignalSource implements SignalSource<SignalApplier<Bundle>> {
    public final boolean enabled;

    public BundleSignalSource(FeatureConfig config) {
        this.enabled = config != null;
    }

    @Override
    public final PendingValue<SignalApplier<Bundle>> getSignal() {
        // The result is wrapped in PendingValues.immediate; with a null config it holds null
        // instead of EnabledSignal.INSTANCE.
        return PendingValues.immediate(enabled ? EnabledSignal.INSTANCE : null);
    }
}
