/*
 * Ends the fake call on tap: the activity's current player is paused and stopped, and then the
 * activity's endCall handles the rest of ending the call.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.FbVoiceCallActivity;

public final class EndCallClickListener implements View.OnClickListener {
    public final FbVoiceCallActivity callActivity;

    public EndCallClickListener(FbVoiceCallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public final void onClick(View v) {
        callActivity.ringtonePlayer.pause();
        callActivity.ringtonePlayer.stop();
        callActivity.endCall();
    }
}
