package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.FbVoiceCallActivity;

public final class EndCallClickListener implements View.OnClickListener {
    public final FbVoiceCallActivity endCallActivity;

    public EndCallClickListener(FbVoiceCallActivity endCallActivity) {
        this.endCallActivity = endCallActivity;
    }

    @Override
    public final void onClick(View v) {
        // Same sequence as HangUpClickListener. ringtonePlayer must exist, and playback stops
        // before endCall.
        endCallActivity.ringtonePlayer.pause();
        endCallActivity.ringtonePlayer.stop();
        endCallActivity.endCall();
    }
}
