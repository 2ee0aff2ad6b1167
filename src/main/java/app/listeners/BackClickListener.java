/*
 * Routes a tap on its view to the character selection activity's onBackPressed, so the button
 * behaves like the system back key on that screen.
 */
package app.listeners;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.CharacterSelectionActivity;

public final class BackClickListener implements View.OnClickListener {
    public final CharacterSelectionActivity characterActivity;

    public BackClickListener(CharacterSelectionActivity characterActivity) {
        this.characterActivity = characterActivity;
    }

    @Override
    public final void onClick(View v) {
        characterActivity.onBackPressed();
    }
}
