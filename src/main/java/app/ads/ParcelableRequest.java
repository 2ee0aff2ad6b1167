/*
 * Request written to a Parcel as four numbered fields inside one header block, read back through
 * the sp1 creator.
 */
package app.ads;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRequest extends k3.a_2 {

  public static final Parcelable.Creator<ParcelableRequest> CREATOR =
          new sp1();

  public String key;

  public long timestamp;

  public ep1 payload;

  public Bundle extras;

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    int beginHeader = d.f_2.l(dest, 20293);
    d.f_2.h(dest, 1, key);
    // The header for field 2 declares 8 bytes, the width of the long written next, so both must
    // change together.
    d.f_2.m(dest, 2, 8);
    dest.writeLong(timestamp);
    d.f_2.g(dest, 3, payload, flags);
    d.f_2.d(dest, 4, extras);
    d.f_2.n(dest, beginHeader);
  }

  public ParcelableRequest(
          String key,
          long timestamp,
          ep1 payload,
          Bundle extras) {
    this.key = key;
    this.timestamp = timestamp;
    this.payload = payload;
    this.extras = extras;
  }

}
