/*
 * Opens the chat screen on tap, passing UserChat the contact it should show through intent extras,
 * and then plays a slide-in-from-right transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.sylatec.fakecall.rainbow1.R;
import com.sylatec.fakecall.rainbow1.prank_activity.SelectionActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.UserChat;

public final class OpenChatListener implements View.OnClickListener {
    public final SelectionActivity selectionActivity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(selectionActivity, UserChat.class);
        // The extras fix the chat to user id 1, take the name from the top_bar_txt string, and use
        // fixed labels for the online and typing states.
        intent.putExtra("USER_ID", 1);
        intent.putExtra("USER_NAME", selectionActivity.getResources().getString(R.string.top_bar_txt));
        intent.putExtra("USER_ONLINE", "online");
        intent.putExtra("USER_TYPING", "typing");
        selectionActivity.startActivity(intent);
        selectionActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public OpenChatListener(SelectionActivity selectionActivity) {
        this.selectionActivity = selectionActivity;
    }
}
