/*
 * Stores a 30-second delay choice in MainActivity's static delaySeconds and delayMessage; one
 * shared instance can serve every button that uses it.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class Wait30Listener implements View.OnClickListener {
    public static final Wait30Listener instance = new Wait30Listener();

    @Override
    public final void onClick(View v) {
        MainActivity.delaySeconds = 30;
        MainActivity.delayMessage = "Wait for 30 seconds";
    }
}
