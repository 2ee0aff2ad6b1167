/*
 * Immutable pair of a failure reason and an optional cause. The one-argument constructor leaves
 * the cause null.
 */
package app.ads;

import javax.annotation.Nullable;

public final class ErrorHolder {
    @Nullable
    public final FailureCause cause;
    public final FailureReason errorReason;

    public ErrorHolder(FailureReason reason) {
        this.errorReason = reason;
        this.cause = null;
    }

    public ErrorHolder(FailureReason reason, @Nullable FailureCause cause) {
        this.errorReason = reason;
        this.cause = cause;
    }
}
