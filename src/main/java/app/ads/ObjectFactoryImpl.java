/*
 * Creates a new object on each get call: kind 0 gives a SignalBuffer, and any other kind gives a
 * TaskQueue.
 */
package app.ads;

public final class ObjectFactoryImpl implements ObjectFactory {
    public final int kind;

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return new SignalBuffer();
            default:
                return new TaskQueue();
        }
    }

    public ObjectFactoryImpl(int kind) {
        this.kind = kind;
    }
}
