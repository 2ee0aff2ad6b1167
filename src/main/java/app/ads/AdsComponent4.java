/*
 * Holds six ad-loading collaborators supplied by the caller. It starts an ad load for a context
 * and request parameters, and it reports a no-ads fallback event to analytics.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;

import java.util.Objects;

import ads.support.LogCallback;

public final class AdsComponent4 {
  public final AdRequestQueue requestQueue;
  public final AdResponseCache responseCache;
  public final AdConfigStore configStore;
  public final AdClock clock;
  public final PreloadManager preloadManager;
  public final AdSettings settings;
  
  public AdsComponent4(AdRequestQueue requestQueue, AdResponseCache responseCache, AdConfigStore configStore, AdClock clock, PreloadManager preloadManager, AdSettings settings) {
    this.requestQueue = requestQueue;
    this.responseCache = responseCache;
    this.configStore = configStore;
    this.clock = clock;
    this.preloadManager = preloadManager;
    this.settings = settings;
  }
  
  /**
   * Runs a new AdRequestRunner with the flag set to false and casts whatever execute returns, so a
   * result of another type throws ClassCastException.
   */
  public final AdLoadResult createAdLoader(Context context, AdRequestParams adId) {
    return (AdLoadResult) new AdRequestRunner(context, adId).execute(context, false);
  }
  
  public static void sendNoAdsFallback(Context context, String flow) {
    Bundle params = new Bundle();
    params.putString("action", "no_ads_fallback");
    params.putString("flow", flow);

    // The logger and analytics name come from the global AdsRuntime instance. If that logger is
    // null, requireNonNull throws before anything is logged.
    AdsRuntime runtime = AdsRuntime.instance;
    AnalyticsLogger logger = runtime.logger;
    String analyticsName = runtime.config.analyticsName;
    Objects.requireNonNull(logger);
    AnalyticsLogger.log(context, analyticsName, params, new LogCallback(logger));
  }
}
