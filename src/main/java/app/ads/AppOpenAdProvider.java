/*
 * Typed dw for ut subtypes that also exposes its mw loader.
 */
package app.ads;

public interface AppOpenAdProvider<AppOpenAd extends ut> extends dw<AppOpenAd> {

  mw getAdLoader();

}
