/*
 * Tap handler that asks for the permissions the call screen uses and then starts MainActivity in
 * mode 1. The requests do not block: the activity is started right after them, whatever the user
 * later answers.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;

public final class OverlayPermissionListener implements View.OnClickListener {
    public final SelectionActivity selectionActivity;

    @Override
    public final void onClick(View v) {
        // On Android 9 and later the overlay grant is checked first, and the request itself is
        // left to the selection activity's requestOverlayPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !Settings.canDrawOverlays(selectionActivity)) {
            selectionActivity.requestOverlayPermission();
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // built but never attached to a window
            new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    PixelFormat.TRANSPARENT);
        }

        if (selectionActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 identifies this camera request in the activity's permission result
            // callback.
            selectionActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }

        // callType is a static field on MainActivity, so it is written before startActivity and is
        // in place when the new MainActivity is created.
        MainActivity.callType = 1;
        selectionActivity.startActivity(new Intent(selectionActivity, MainActivity.class));
    }

    public OverlayPermissionListener(SelectionActivity selectionActivity) {
        this.selectionActivity = selectionActivity;
    }
}
