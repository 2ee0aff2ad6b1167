package app.ads;

// Accepts only codes that map to a known StatusCode value.
public final class ValidityChecker implements IntCodeFilter {
  public static final ValidityChecker INSTANCE = new ValidityChecker();

  @Override
  public final boolean isValid(int code) {
    return StatusCode.LOOKUP.forNumber(code) != null;
  }
}
