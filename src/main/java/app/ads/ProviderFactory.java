/*
 * Returns a value chosen by kind from its payload. Kind 0 gives a new DefaultHandler after a
 * non-null module check, kind 1 an empty set, kind 2 the module's ad source, and any other kind
 * null.
 */
package app.ads;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class ProviderFactory implements ObjectFactory {
    public final int kind;
    public final Object payload;

    public ProviderFactory(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Throws NullPointerException with the given message when the module holds no ad source.
     */
    public static AdSource provideAdSource(AdSourceModule module) {
        AdSource adSource = module.adSource;
        Objects.requireNonNull(adSource, "Cannot return null from a non-@Nullable @Provides method");
        return adSource;
    }

    public static ProviderFactory createWith(SetModule module) {
        return new ProviderFactory(module, 1);
    }

    @Override
    public final Object get() {
        // The payload must suit the kind's cast, or get throws ClassCastException. createWith sets
        // kind 1, whose branch ignores the payload.
        switch (this.kind) {
            case 0:
                Objects.requireNonNull((DefaultModule) ((ModuleHolder) this.payload).module);
                return new DefaultHandler();
            case 1:
                Set emptySet = Collections.emptySet();
                Objects.requireNonNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
                return emptySet;
            case 2:
                return provideAdSource((AdSourceModule) this.payload);
            default:
                return null;
        }
    }
}
