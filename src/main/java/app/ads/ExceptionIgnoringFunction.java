/*
 * Casts its argument to Exception and returns null for any Exception or null input.
 */
package app.ads;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ExceptionIgnoringFunction implements ResultFunction {
  @Override
  @NullableDecl
  public final Object apply(@NullableDecl Object object) {
    Exception exception = (Exception) object;

    return null;
  }
}
