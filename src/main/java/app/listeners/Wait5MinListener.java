/*
 * Writes a five-minute delay, 300 seconds, and its message into MainActivity's static fields; the
 * static instance lets callers reuse one listener.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class Wait5MinListener implements View.OnClickListener {
    public static final Wait5MinListener instance = new Wait5MinListener();

    @Override
    public final void onClick(View v) {
        MainActivity.delaySeconds = 300;
        MainActivity.delayMessage = "Wait for 5 min";
    }
}
