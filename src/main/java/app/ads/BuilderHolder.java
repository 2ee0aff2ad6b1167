/*
 * Carries one AdSession as a BaseHolder subclass, fixed at construction.
 */
package app.ads;

import ads.support.BaseHolder;

public final class BuilderHolder extends BaseHolder {
    public final AdSession adSession;

    public BuilderHolder(AdSession adSession) {
        this.adSession = adSession;
    }
}
