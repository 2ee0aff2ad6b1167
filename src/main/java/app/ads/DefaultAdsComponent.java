/*
 * Concrete d.i_2 subclass that adds no members or behavior.
 */
package app.ads;

public final class DefaultAdsComponent extends d.i_2 {}
