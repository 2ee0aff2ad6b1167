/*
 * Creates a banner ad manager for one ad request through one of three paths that RemoteTask can
 * call: a remote creator, the local component's banner factory, or a fallback.
 */
package app.ads;

import android.content.Context;

public final class BannerLoadTask extends RemoteTask {
    public final AdsComponent4 adsComponent;
    public final Context context;
    public final AdRequestParcel adRequest;
    public final String adUnitId;
    public final RemoteListener adListener;

    @Override
    public final Object callRemote(AdManagerCreator creator) {
        // The context is wrapped in an ObjectWrapper before it goes to the remote creator, while
        // the local path passes it directly.
        return creator.newBannerManager(new dynamic.ObjectWrapper<>(context), adRequest, adUnitId, adListener, 204102000);
    }

    @Override
    public final Object callLocal() {
        return adsComponent.bannerFactory.createBanner(context, adRequest, adUnitId, adListener, 1);
    }

    public BannerLoadTask(AdsComponent4 adsComponent, Context context, AdRequestParcel adRequest, String adUnitId, RemoteListener adListener) {
        super();
        this.adsComponent = adsComponent;
        this.context = context;
        this.adRequest = adRequest;
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    @Override
    public final Object callFallback() {
        // The fallback reports that no banner ads are available, then returns an empty banner
        // manager rather than null.
        AdsComponent4.sendNoAdsFallback(context, "banner");
        return new EmptyBannerManager();
    }
}
