/*
 * Binder proxy that turns each interface method into one transaction on the delegate. Argument
 * parcels come from x1(); j1 is used where no reply is read, while l0 returns a reply that is read
 * and then recycled.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingProxy extends fd1 implements qr1 {
  public MobileAdsSettingProxy(IBinder delegate) {
    super(delegate, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
  }

  @Override
  public final void D0() {
    // Transaction codes, 1 here, must match the numbering on the receiving side.
    j1(1, x1());
  }

  @Override
  public final void S5(String s, o3.a_2 wrapper) {
    Parcel data = x1();
    data.writeString(s);
    gd1.b(data, wrapper);
    j1(6, data);
  }

  @Override
  public final void d1(h_2 parcelable) {
    Parcel data = x1();
    gd1.c(data, parcelable);
    j1(14, data);
  }

  @Override
  public final List<w6> j5() {
    // The typed list is read with w6.CREATOR before recycle, since a recycled parcel must not be
    // read.
    Parcel reply = l0(13, x1());
    ArrayList list = reply.createTypedArrayList(w6.CREATOR);
    reply.recycle();
    return list;
  }

  @Override
  public final String p6() {
    Parcel reply = l0(9, x1());
    String result = reply.readString();
    reply.recycle();
    return result;
  }

  @Override
  public final void G4(d7 callback) {
    Parcel data = x1();
    gd1.b(data, callback);
    j1(12, data);
  }

  @Override
  public final void v3(s9 callback) {
    Parcel data = x1();
    gd1.b(data, callback);
    j1(11, data);
  }
}
