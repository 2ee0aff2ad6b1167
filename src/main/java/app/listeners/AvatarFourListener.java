/*
 * Hands the iv_four drawable to the main activity's applyCharacterImage on each tap; the listener
 * holds nothing but the activity it was built with.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.R;
import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;

public final class AvatarFourListener implements View.OnClickListener {
    public final MainActivity mainActivity;

    public AvatarFourListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        mainActivity.applyCharacterImage(R.drawable.iv_four);
    }
}
