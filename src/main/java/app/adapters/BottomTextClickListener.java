package app.adapters;

import android.view.View;

import com.sylatec.fakecall.rainbow1.prank_activity.UserChat;

import app.listeners.ReplyCountdownTimer;

import java.util.Collections;

public final class BottomTextClickListener implements View.OnClickListener {
    public final BottomTextAdapter adapter;
    public final int position;

    public BottomTextClickListener(BottomTextAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener must be a UserChat.UserChatCallback. The reply text comes from messagesList
        // at this position, not from items.
        UserChat userChat = ((UserChat.UserChatCallback) adapter.listener).userChat;
        userChat.imagePath = " ";
        userChat.addMessage(userChat.userId, "yes", userChat.messagesList.get(this.position));
        // The countdown takes the answer at this position before the swap below.
        new ReplyCountdownTimer(userChat, this.position).start();
        // Move the tapped reply to the end of the list, its answer with it, and bind both rows again
        Collections.swap(adapter.items, position, adapter.items.size() - 1);
        int moveIndex = adapter.items.size() - 1;
        Collections.swap(userChat.answersList, position, moveIndex);
        adapter.notifyItemChanged(position);
        adapter.notifyItemChanged(moveIndex);
    }
}
