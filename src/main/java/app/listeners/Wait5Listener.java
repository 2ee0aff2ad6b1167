/*
 * Stores a 5-second delay choice in MainActivity's static delaySeconds and delayMessage; one
 * shared instance can serve every button that uses it.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class Wait5Listener implements View.OnClickListener {
    public static final Wait5Listener instance = new Wait5Listener();

    @Override
    public final void onClick(View v) {
        MainActivity.delaySeconds = 5;
        MainActivity.delayMessage = "Wait for 5 seconds";
    }
}
