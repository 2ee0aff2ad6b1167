/*
 * Forwards a boolean result to a PendingOperation: true calls proceed on it, and false passes it
 * to PendingOperation.abort.
 */
package app.ads;

public final class BooleanCallbackAdapter implements BooleanCallback {

    public final PendingOperation target;

    public BooleanCallbackAdapter(PendingOperation target) {
        this.target = target;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            target.proceed();
        } else {
            PendingOperation.abort(target);
        }
    }
}
