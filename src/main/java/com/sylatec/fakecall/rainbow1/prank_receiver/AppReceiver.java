/*
 * Opens the call screen when a broadcast arrives, choosing it from MainActivity.callType at the
 * moment of receipt: voice when it is 2, video for 1 and for any other value.
 */
package com.sylatec.fakecall.rainbow1.prank_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVideoCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.WaVoiceCallActivity;

public class AppReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        int callType = MainActivity.callType;
        Intent callIntent;
        if (callType == 2) {
            callIntent = new Intent(context, WaVoiceCallActivity.class);
        } else if (callType == 1) {
            callIntent = new Intent(context, WaVideoCallActivity.class);
        } else {
            callIntent = new Intent(context, WaVideoCallActivity.class);
        }
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // Needed to start an activity from a receiver context
        context.startActivity(callIntent);
    }
}
