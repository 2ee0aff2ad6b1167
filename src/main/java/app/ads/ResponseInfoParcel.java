/*
 * Carries an ad error's code, message and details, an optional nested cause and an optional
 * binder. It writes them to a Parcel and converts them into AdError or ErrorInfo values.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import api.AdError;
import api.ErrorInfo;
import api.ResponseInfo;
import common.ParcelWriter;
import parcel.ParcelableBase;

public final class ResponseInfoParcel extends ParcelableBase {

  public static final Parcelable.Creator<ResponseInfoParcel> CREATOR = new ParcelableCreator();

  public final int code;

  public final String message;

  public final String details;

  public ResponseInfoParcel cause;

  public IBinder binder;

  public ResponseInfoParcel(int code, String message,
      String details, ResponseInfoParcel cause,
      IBinder binder) {
    this.code = code;
    this.message = message;
    this.details = details;
    this.cause = cause;
    this.binder = binder;
  }

  /**
   * Only one level of cause is kept, since the cause's own cause is dropped; a null cause yields
   * null ErrorInfo.
   */
  public final AdError toResponseInfo() {
    ErrorInfo info = cause == null ? null :
        new ErrorInfo(cause.code, cause.message, cause.details);

    IResponseInfo response;
    // With no binder, the AdError gets no ResponseInfo.
    if (binder == null) {
      response = null;
    } else {
      // Uses the local implementation when there is one, else talks to the binder.
      IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
      if (local instanceof IResponseInfo) {
        response = (IResponseInfo) local;
      } else {
        response = new ResponseInfoProxy(binder);
      }
    }
    return new AdError(code, message, details, info,
        response != null ? new ResponseInfo(response) : null);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Writes field ids 1 to 5 inside an object header that finishObjectHeader closes; changing an
    // id or the order changes the written layout.
    int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
    ParcelWriter.writeHeader(parcel, 1, 4);
    parcel.writeInt(code);
    ParcelWriter.writeString(parcel, 2, message);
    ParcelWriter.writeString(parcel, 3, details);
    ParcelWriter.writeParcelable(parcel, 4, cause, flags);
    ParcelWriter.writeBinder(parcel, 5, binder);
    ParcelWriter.finishObjectHeader(parcel, headerPosition);
  }

  /**
   * Works like toResponseInfo without the binder part, and flattens the cause to one level the
   * same way.
   */
  public final ErrorInfo toErrorInfo() {
    ErrorInfo info = cause == null ? null :
        new ErrorInfo(cause.code, cause.message, cause.details);
    return new ErrorInfo(code, message, details, info);
  }
}
