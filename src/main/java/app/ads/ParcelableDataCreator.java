/*
 * Rebuilds ParcelableData from a parcel of tagged fields. readHeader gives the end position, and
 * the loop reads each field header and dispatches on the field id: ids 1 and 2 are ints, 3 a
 * string and 4 a long.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import ads.parcel.ParcelReader;

public final class ParcelableDataCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int field1 = 0;
        int field2 = 0;
        String field3 = null;
        long field4 = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The id is the low 16 bits of the header. For example, a header whose low 16 bits
            // equal 3 is read as a string.
            int fieldId = 65535 & header;
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Unknown ids are skipped. Fields that never appear keep their
                            // defaults of 0 or null.
                            ParcelReader.skipField(parcel, header);
                        } else {
                            field4 = ParcelReader.readLong(parcel, header);
                        }
                    } else {
                        field3 = ParcelReader.readString(parcel, header);
                    }
                } else {
                    field2 = ParcelReader.readInt(parcel, header);
                }
            } else {
                field1 = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.checkEnd(parcel, end);
        return new ParcelableData(field1, field2, field3, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelableData[size];
    }
}
