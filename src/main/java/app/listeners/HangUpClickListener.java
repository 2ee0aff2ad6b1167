/*
 * Does the same as the end-call button: on tap it pauses and stops the activity's current player,
 * whether ringtone or answered-call audio, and then calls endCall.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.FbVoiceCallActivity;

public final class HangUpClickListener implements View.OnClickListener {
    public final FbVoiceCallActivity callActivity;

    public HangUpClickListener(FbVoiceCallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public final void onClick(View v) {
        callActivity.ringtonePlayer.pause();
        callActivity.ringtonePlayer.stop();
        callActivity.endCall();
    }
}
