/*
 * Writes a stored JSON object into a target JSON object under the key cache_state.
 */
package app.ads;

import ads.support.AdUtils;
import org.json.JSONException;
import org.json.JSONObject;

public final class CacheStateWriter implements SignalApplier {

    public JSONObject cacheState;

    public CacheStateWriter(JSONObject cacheState) {
        this.cacheState = cacheState;
    }

    @Override
    public final void apply(Object obj) {
        JSONObject target = (JSONObject) obj;
        try {
            // The target must be a JSONObject, or the cast above throws; a JSONException is logged
            // verbosely and swallowed, leaving the target unchanged.
            target.put("cache_state", this.cacheState);
        } catch (JSONException e) {
            AdUtils.verbose("Unable to get cache_state");
        }
    }
}
