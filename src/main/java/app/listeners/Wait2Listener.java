/*
 * Tap handler for the shortest delay option: it writes delaySeconds and delayMessage into
 * MainActivity's static fields, and a single shared instance is exposed.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class Wait2Listener implements View.OnClickListener {
    public static final Wait2Listener instance = new Wait2Listener();

    @Override
    public final void onClick(View v) {
        MainActivity.delaySeconds = 1;
        MainActivity.delayMessage = "Wait for 2 seconds";
    }
}
