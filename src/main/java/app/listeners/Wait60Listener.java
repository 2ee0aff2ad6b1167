/*
 * Stores a 60-second delay choice in MainActivity's static delaySeconds and delayMessage; one
 * shared instance can serve every button that uses it.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class Wait60Listener implements View.OnClickListener {
    public static final Wait60Listener instance = new Wait60Listener();

    @Override
    public final void onClick(View v) {
        MainActivity.delaySeconds = 60;
        MainActivity.delayMessage = "Wait for 60 seconds";
    }
}
