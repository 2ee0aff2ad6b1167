/*
 * Holder with one public mutable ProviderSource field, null until assigned.
 */
package app.ads;

public final class ProviderHolder implements Holder {
  public ProviderSource provider;
}
