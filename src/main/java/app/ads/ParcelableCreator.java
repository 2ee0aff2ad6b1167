/*
 * Rebuilds a ResponseInfoParcel from a Parcel by reading tagged fields until the data position
 * reaches the bound returned by k3.c_2.p, then passing the five collected values to its
 * constructor.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = k3.c_2.p(parcel);
        int number = 0;
        String label = null;
        String detail = null;
        ResponseInfoParcel nested = null;
        IBinder iBinder = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits of each header select the field: ids 1 to 5 fill number, label,
            // detail, nested and binder, other ids go to k3.c_2.o and change no value, and absent
            // fields keep 0 or null.
            int fieldId = 65535 & readInt;
            if (fieldId == 1) {
                number = k3.c_2.l(parcel, readInt);
            } else if (fieldId == 2) {
                label = k3.c_2.d(parcel, readInt);
            } else if (fieldId == 3) {
                detail = k3.c_2.d(parcel, readInt);
            } else if (fieldId == 4) {
                nested = k3.c_2.c(parcel, readInt, ResponseInfoParcel.CREATOR);
            } else if (fieldId != 5) {
                k3.c_2.o(parcel, readInt);
            } else {
                iBinder = k3.c_2.k(parcel, readInt);
            }
        }
        k3.c_2.h(parcel, end);
        return new ResponseInfoParcel(number, label, detail, nested, iBinder);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResponseInfoParcel[size];
    }
}
