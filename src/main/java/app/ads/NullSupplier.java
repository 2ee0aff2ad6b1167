/*
 * Object factory whose get always returns null.
 */
package app.ads;

public final class NullSupplier implements ObjectFactory {
    @Override
    public final Object get() {
        return null;
    }
}
