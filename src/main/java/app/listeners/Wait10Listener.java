/*
 * Stores a 10-second delay choice in MainActivity's static delaySeconds and delayMessage; one
 * shared instance can serve every button that uses it.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class Wait10Listener implements View.OnClickListener {
    public static final Wait10Listener instance = new Wait10Listener();

    @Override
    public final void onClick(View v) {
        MainActivity.delaySeconds = 10;
        MainActivity.delayMessage = "Wait for 10 seconds";
    }
}
