/*
 * Runs one of two deferred lookups chosen by kind and returns the result as a StringSignal. Kind 0
 * finds cached JSON for an ad unit within its ad type and returns it tagged 0, or null when
 * nothing is found. Any other kind fetches a remote id when enabled for a matching format and
 * always returns a signal tagged 1. Both branches are gated by flags read from the shared Settings
 * instance.
 */
package app.ads;

import ads.lookup.AliasResolver;
import ads.runtime.ServiceRegistry;
import ads.support.AdUtils;
import android.content.Context;
import android.os.RemoteException;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class DeferredLookup implements Callable {
    /**
     * Zero selects the cache lookup; every other value selects the remote id lookup.
     */
    public final int kind;

    /**
     * Cast to CacheLookupRequest or AdFormatRequest according to kind; a mismatched type throws
     * ClassCastException.
     */
    public final Object input;

    @Override
    public final Object call() {
        Object result = null;
        boolean match = false;
        String remoteId = null;

        switch (kind){
            case 0:
                CacheLookupRequest lookupRequest = (CacheLookupRequest) input;
                Objects.requireNonNull(lookupRequest);
                Flag cacheLookupFlag = Flags.CACHE_LOOKUP;
                // With the flag off, result stays null and the method returns null.
                if (Settings.instance.flags.read(cacheLookupFlag).booleanValue()) {
                    CacheStore store = (CacheStore) lookupRequest.store;
                    String adUnitId = lookupRequest.config.adUnitId;
                    String adType = (String) lookupRequest.adType;
                    Objects.requireNonNull(store);
                    JSONObject cache = null;
                    if (Settings.instance.flags.read(cacheLookupFlag).booleanValue() && adUnitId != null && adType != null) {
                        // The store is loaded on first use so that entries is populated before it
                        // is read.
                        if (!store.loaded) {
                            store.load();
                        }
                        // Entries are keyed by ad type, and each value maps an ad unit id or its
                        // alias to cached JSON.
                        Map map = (Map) store.entries.get(adType);
                        if (map != null) {
                            cache = (JSONObject) map.get(adUnitId);
                            if (cache == null) {
                                // Fall back to the entry stored under the resolved alias of the ad unit.
                                String synonym = AliasResolver.resolve(store.source, adUnitId, adType);
                                if (synonym != null) {
                                    cache = (JSONObject) map.get(synonym);
                                }
                            }
                        }
                    }
                    // For example, a hit yields a StringSignal holding the JSON text with tag 0; a
                    // miss at any step yields null.
                    result = cache != null ? new StringSignal(cache.toString(), 0) : null;
                }
                return result;
            default:

                AdFormatRequest formatRequest = (AdFormatRequest) input;
                Objects.requireNonNull(formatRequest);
                Flag remoteIdFlag = Flags.REMOTE_ID_LOOKUP;
                if (Settings.instance.flags.read(remoteIdFlag).booleanValue()) {
                    Set<String> set = formatRequest.formats;
                    // Any one of these four formats enables the fetch, so {banner, video} matches
                    // but {video} alone does not.
                    if (set.contains("rewarded") || set.contains("interstitial") || set.contains("native") || set.contains("banner")) {
                        match = true;
                    }
                }
                if (match) {
                    RemoteIdProvider provider = ServiceRegistry.instance.remoteIdProvider;
                    Context context = formatRequest.context;
                    Objects.requireNonNull(provider);
                    if (Settings.instance.flags.read(remoteIdFlag).booleanValue()) {
                        try {
                            // A RemoteException or NullPointerException from initialize or fetchId
                            // is logged and leaves remoteId null.
                            provider.initialize(context);
                            remoteId = String.valueOf(provider.service.fetchId());
                        } catch (RemoteException | NullPointerException e) {
                            AdUtils.warnWithLocation("#007 Could not call remote method.", e);
                        }
                    }
                }
                // Unlike kind 0, a signal is returned even when no id was fetched, holding a null
                // string.
                return new StringSignal(remoteId, 1);
        }
    }

    public DeferredLookup(Object input, int kind) {
        this.kind = kind;
        this.input = input;
    }
}
