package app.ads;

import org.json.JSONException;

/**
 * Callers must handle all three checked exceptions that convert can throw.
 */
public interface Converter<I, O> {
    O convert(I i) throws JSONException, AdParseException, WrappedThrowableException;
}
