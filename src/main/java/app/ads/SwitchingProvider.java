/*
 * Returns, on each get, the value picked by the id fixed at construction: a global click tracker,
 * a view read from the source, an empty set, or a cached value read from the source.
 */
package app.ads;

import android.view.View;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

import runtime.AdRuntime;

/**
 * Provides one of several values, chosen by an id.
 */
public final class SwitchingProvider implements ObjectFactory {

    public final int id;

    public final Object source;

    public SwitchingProvider(Object source, int id) {
        this.id = id;
        this.source = source;
    }

    /**
     * Id 2 ignores the source and yields an empty set.
     */
    public static SwitchingProvider create(ListenerRegistry source) {
        return new SwitchingProvider(source, 2);
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                ClickTracker clickTracker = AdRuntime.instance.clickTracker;
                return Objects.requireNonNull(
                        clickTracker, "Cannot return null from a non-@Nullable @Provides method");
            case 1:
                View view = ((ViewContainer) source).view;
                return Objects.requireNonNull(
                        view, "Cannot return null from a non-@Nullable @Provides method");
            case 2:
                Set set = Collections.emptySet();
                return Objects.requireNonNull(
                        set, "Cannot return null from a non-@Nullable @Provides method");
            default:
                // Any id outside 0 to 2 casts the source to CachedValue, so a source of another
                // type throws ClassCastException.
                return ((CachedValue) source).value;
        }
    }
}
