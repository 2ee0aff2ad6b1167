/*
 * Obtains a settings manager for the AdsClientCall base in one of three ways: through a client
 * API, through a remote binder, or as a local DefaultSettingManager after calling
 * AdsComponent4.sendNoAdsFallback with the "mobile_ads_settings" label.
 */
package app.ads;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Objects;

import ads.support.AdUtils;

public final class MobileAdsSettingsProvider extends AdsClientCall {
    public final AdsComponent4 adsComponent;
    public final Context context;

    public MobileAdsSettingsProvider(AdsComponent4 adsComponent, Context context) {
        this.adsComponent = adsComponent;
        this.context = context;
    }

    @Override
    public final Object callClient(AdsClientApi clientApi) {
        return clientApi.settingManager(new o3.b_2<>(context));
    }

    @Override
    public final Object callRemote() {
        // The creator's result is cast to SettingManagerCreator; a null binder, a RemoteException
        // or an o3.c_2.a_2 all end in a null return, the exception cases after a logged warning.
        o3.c_2 receiver = adsComponent.settingManagerCreator;
        Objects.requireNonNull(receiver);
        try {
            o3.b_2 wrappedContext = new o3.b_2<>(context);
            IBinder binder = ((SettingManagerCreator) receiver.b(context)).newInstance(wrappedContext);
            if (binder != null) {
                IInterface target = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
                // A same-process SettingManager is returned as is; any other binder is wrapped in
                // MobileAdsSettingProxy.
                return target instanceof SettingManager ? (SettingManager) target : new MobileAdsSettingProxy(binder);
            }
        } catch (RemoteException | o3.c_2.a_2 e) {
            AdUtils.warnWithCause("Could not get remote MobileAdsSettingManager.", e);
        }
        return null;
    }

    @Override
    public final Object fallback() {
        AdsComponent4.sendNoAdsFallback(context, "mobile_ads_settings");
        return new DefaultSettingManager();
    }
}
