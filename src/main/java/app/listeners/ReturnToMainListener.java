package app.listeners;

import android.content.Intent;
import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.FbVoiceCallActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class ReturnToMainListener implements View.OnClickListener {
    public final FbVoiceCallActivity callActivity;

    public ReturnToMainListener(FbVoiceCallActivity callActivity) {
        this.callActivity = callActivity;
    }

    @Override
    public final void onClick(View v) {
        // finish only schedules teardown, so stopping the player after it still runs.
        callActivity.startActivity(new Intent(callActivity, MainActivity.class));
        callActivity.finish();
        callActivity.ringtonePlayer.stop();
    }
}
