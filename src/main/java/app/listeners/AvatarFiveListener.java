/*
 * Hands the iv_five drawable to the main activity's applyCharacterImage on each tap; the listener
 * holds nothing but the activity it was built with.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.R;
import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class AvatarFiveListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    @Override
    public final void onClick(View v) {
        mainActivity.applyCharacterImage(R.drawable.iv_five);
    }

    public AvatarFiveListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }
}
