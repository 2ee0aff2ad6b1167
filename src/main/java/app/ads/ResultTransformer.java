/*
 * Turns a ResponseData into a ResolvedResult that wraps its payload, stores it on the owner, and
 * returns it.
 */
package app.ads;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ResultTransformer implements Transform {

    public final ResultHolder owner;

    public ResultTransformer(ResultHolder childOwner) {
        owner = childOwner;
    }

    @Override
    public final @NullableDecl
    Object apply(@NullableDecl Object input) {
        ResponseData response = (ResponseData) input;
        // The owner's previous result is replaced on every call, so it always holds the latest
        // transformed response.
        owner.result = new ResolvedResult(response, new PayloadWrapper(response.payload));
        return owner.result;
    }
}
