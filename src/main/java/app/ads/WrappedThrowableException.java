/*
 * Checked exception that carries any Throwable as its cause.
 */
package app.ads;

public final class WrappedThrowableException extends Exception {
  public WrappedThrowableException(Throwable e) {
    super(e);
  }
}
