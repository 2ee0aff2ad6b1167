package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.PrivacyActivity;

public final class PrivacyBackListener implements View.OnClickListener {
    public final PrivacyActivity privacyActivity;

    public PrivacyBackListener(PrivacyActivity privacyActivity) {
        this.privacyActivity = privacyActivity;
    }

    @Override
    public final void onClick(View v) {
        // Goes through onBackPressed so it matches the system back key.
        privacyActivity.onBackPressed();
    }
}
