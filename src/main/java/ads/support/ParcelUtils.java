/*
 * Checks a runtime permission together with its app op, and writes optional values into a Parcel
 * as tagged fields. Each write* method skips null values entirely. Otherwise it calls beginField,
 * writes the payload and then finishField, which goes back and fills in the payload length.
 * beginField and finishField must be used as a pair on the same parcel, with nothing else moving
 * the position in between. The class also supplies a constant Boolean.FALSE as a ValueSupplier and
 * stores a ViewModelStoreOwner on a view.
 */
package ads.support;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;
import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import appops.AppOpsApi29;
import appops.AppOpsHelper;

import com.sylatec.fakecall.rainbow1.R;

import java.util.List;

import state.StateHolder;
import supply.ValueSupplier;
import util.Equality;

public final class ParcelUtils implements ValueSupplier {
    public static final int[] RecyclerView = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd};
    public static final ParcelUtils INSTANCE = new ParcelUtils();

    // Returns 0 if granted, -1 if the permission is denied, -2 if the app op is denied
    public static int checkSelfPermission(Context context, String permission) {
        int myPid = Process.myPid();
        int myUid = Process.myUid();
        String packageName = context.getPackageName();
        // A denied permission returns -1 at once; the app op is checked only after the permission
        // itself is granted.
        int checkResult = context.checkPermission(permission, myPid, myUid);
        int result = -1;
        if (checkResult != -1) {
            String op = AppOpsHelper.permissionToOp(permission);
            // Permissions with no app op count as granted once the permission check passes.
            if (op != null) {
                if (packageName == null) {
                    // With no package name, the first package that shares this uid is used; if
                    // there is none, the result is -1.
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return result;
                    }
                    packageName = packagesForUid[0];
                }
                int currentUid = Process.myUid();
                String ownPackageName = context.getPackageName();
                int mode;
                if (currentUid == myUid && Equality.equal(ownPackageName, packageName)) {
                    // On API 29+, the op is checked first for the calling uid and, only if that is
                    // allowed (mode 0), again for this process with its op package name.
                    if (Build.VERSION.SDK_INT >= 29) {
                        AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
                        mode = AppOpsApi29.checkOpNoThrow(appOpsManager, op, Binder.getCallingUid(), packageName);
                        if (mode == 0) {
                            mode = AppOpsApi29.checkOpNoThrow(appOpsManager, op, myUid, AppOpsApi29.getOpPackageName(context));
                        }
                    } else {
                        mode = AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getSystemService(context, AppOpsManager.class), op, packageName);
                    }
                } else {
                    mode = AppOpsHelper.noteProxyOpNoThrow(AppOpsHelper.getSystemService(context, AppOpsManager.class), op, packageName);
                }
                // Any mode other than allowed, from any branch, gives -2.
                if (mode != 0) {
                    return -2;
                }
            }
            result = 0;
        }
        return result;
    }

    public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] parcelables, int flags) {
        if (parcelables == null) {
            return;
        }
        // A null array writes no field. Otherwise the count is written first, then each element in
        // order.
        int start = beginField(parcel, fieldId);
        int length = parcelables.length;
        parcel.writeInt(length);
        for (int index = 0; index < length; index++) {
            Parcelable parcelable = parcelables[index];
            if (parcelable == null) {
                // A null element is written as a single 0.
                parcel.writeInt(0);
            } else {
                int sizePosition = parcel.dataPosition();
                // This 1 is only a placeholder: after the element is written, it is overwritten
                // with the element's byte length, and the position returns to the end.
                parcel.writeInt(1);
                int dataStart = parcel.dataPosition();
                parcelable.writeToParcel(parcel, flags);
                int dataEnd = parcel.dataPosition();
                parcel.setDataPosition(sizePosition);
                parcel.writeInt(dataEnd - dataStart);
                parcel.setDataPosition(dataEnd);
            }
        }
        finishField(parcel, start);
    }

    public static void set(View view, ViewModelStoreOwner viewModelStoreOwner) {
        view.setTag(R.id.view_tree_view_model_store_owner, viewModelStoreOwner);
    }

    public static void writeBundle(Parcel parcel, int fieldId, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int start = beginField(parcel, fieldId);
        parcel.writeBundle(bundle);
        finishField(parcel, start);
    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int start = beginField(parcel, fieldId);
        parcel.writeByteArray(bytes);
        finishField(parcel, start);
    }

    public static void writeBinder(Parcel parcel, int fieldId, IBinder binder) {
        if (binder == null) {
            return;
        }
        int start = beginField(parcel, fieldId);
        parcel.writeStrongBinder(binder);
        finishField(parcel, start);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags) {
        if (parcelable == null) {
            return;
        }
        int start = beginField(parcel, fieldId);
        parcelable.writeToParcel(parcel, flags);
        finishField(parcel, start);
    }

    public static void writeString(Parcel parcel, int fieldId, String value) {
        if (value == null) {
            return;
        }
        int start = beginField(parcel, fieldId);
        parcel.writeString(value);
        finishField(parcel, start);
    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] values) {
        if (values == null) {
            return;
        }
        int start = beginField(parcel, fieldId);
        parcel.writeStringArray(values);
        finishField(parcel, start);
    }

    public static void writeStringList(Parcel parcel, int fieldId, List list) {
        if (list == null) {
            return;
        }
        int start = beginField(parcel, fieldId);
        parcel.writeStringList(list);
        finishField(parcel, start);
    }

    // Writes a header with a placeholder length and returns the position after it
    public static int beginField(Parcel parcel, int fieldId) {
        // The header sets the top 16 bits, marking a field whose length follows in a separate int.
        // The 0 after it is the slot that finishField fills.
        parcel.writeInt(fieldId | -65536);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static void writeFieldHeader(Parcel parcel, int fieldId, int size) {
        // A size below 65535 fits in the header's upper half, e.g. id 3 with size 8 gives 3 | (8
        // << 16) = 524291. Larger sizes use the two-int form that beginField uses.
        if (size >= 65535) {
            parcel.writeInt(fieldId | -65536);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt(fieldId | (size << 16));
    }

    // Fills in the length left open by beginField
    public static void finishField(Parcel parcel, int start) {
        int dataPosition = parcel.dataPosition();
        // start - 4 is the placeholder written by beginField. E.g. start 8 and end 20 write 12
        // there, and the position goes back to 20.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(dataPosition - start);
        parcel.setDataPosition(dataPosition);
    }

    @Override
    public final Object get() {
        Object current = StateHolder.current;
        return Boolean.FALSE;
    }
}
