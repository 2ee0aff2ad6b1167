/*
 * Confirm handler for a dialog: it clears the stored chat table and then finishes the chat
 * activity.
 */
package app.listeners;

import android.content.DialogInterface;

import com.sylatec.fakecall.rainbow1.prank_activity.UserChat;

import database.ChatDatabaseHelper;

public final class ClearChatDialogListener implements DialogInterface.OnClickListener {
    public final UserChat chatActivity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatDatabaseHelper dbHelper = chatActivity.dbHelper;
        dbHelper.db = dbHelper.getWritableDatabase();
        // A null where clause makes delete remove all rows of chat_info, and the database is
        // closed before the activity finishes.
        dbHelper.db.delete("chat_info", null, null);
        dbHelper.db.close();
        chatActivity.finish();
    }

    public ClearChatDialogListener(UserChat chatActivity) {
        this.chatActivity = chatActivity;
    }
}
