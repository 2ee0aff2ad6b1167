/*
 * Key whose equality, hash and text all come from the wrapped string; a null value makes hashCode,
 * and equals against another StringKey, throw NullPointerException.
 */
package app.ads;

public final class StringKey implements rq0 {

  public final String value;

  public StringKey(String value) {
    this.value = value;
  }

  @Override
  public final boolean equals(Object object) {
    if (!(object instanceof StringKey)) {
      return false;
    }
    StringKey that = (StringKey) object;
    return value.equals(that.value);
  }

  @Override
  public final int hashCode() {
    return value.hashCode();
  }

  @Override
  public final String toString() {
    return value;
  }
}
