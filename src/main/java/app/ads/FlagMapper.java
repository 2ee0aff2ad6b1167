/*
 * Shared stateless check through INSTANCE; any other code, such as -1 or 3, yields false.
 */
package app.ads;

/** Accepts the codes 0, 1 and 2. */
public final class FlagMapper implements j71 {

  public static final FlagMapper INSTANCE = new FlagMapper();

  @Override
  public final boolean a(int code) {
    return code == 0 || code == 1 || code == 2;
  }
}
