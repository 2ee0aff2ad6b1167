/*
 * Answers the fake incoming voice call on tap, flipping the screen from its ringing layout to its
 * in-call layout and swapping ringtone for call audio, all through fields of the activity it
 * holds.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

import com.sylatec.fakecall.rainbow1.R;
import com.sylatec.fakecall.rainbow1.prank_activity.FbVoiceCallActivity;

public final class AnswerCallListener implements View.OnClickListener {
    public final FbVoiceCallActivity callActivity;

    public AnswerCallListener(FbVoiceCallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public final void onClick(View v) {
        callActivity.startUptime = SystemClock.uptimeMillis();
        // startUptime is set before the timer runnable is posted with zero delay, so the new start
        // time is already in place when the runnable runs.
        callActivity.handler.postDelayed(callActivity.timerRunnable, 0L);
        callActivity.topLayout.setVisibility(View.GONE);
        callActivity.bottomLayout.setVisibility(View.VISIBLE);
        // The ringtone stops, and is released, before the looping call audio starts, so the two
        // never overlap.
        callActivity.ringtonePlayer.stop();
        callActivity.ringtonePlayer.release();
        // The field gets a fresh player because a released MediaPlayer can no longer be used.
        callActivity.ringtonePlayer = MediaPlayer.create(callActivity, R.raw.audio);
        callActivity.ringtonePlayer.setLooping(true);
        callActivity.ringtonePlayer.start();
    }
}
