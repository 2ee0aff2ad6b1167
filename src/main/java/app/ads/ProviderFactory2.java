/*
 * Each get() builds a new object: type 0 gives an AdCache, and any other type gives
 * PingSettings(15, 16, 32).
 */
package app.ads;

public final class ProviderFactory2 implements ObjectFactory {
    public final int type;

    @Override
    public final Object get() {
        switch (type) {
            case 0:
                return new AdCache();
            default:
                return new PingSettings(15, 16, 32);
        }
    }

    public ProviderFactory2(int type) {
        this.type = type;
    }
}
