package app.listeners;

import android.os.CountDownTimer;

import com.sylatec.fakecall.rainbow1.prank_activity.UserChat;

public final class ReplyCountdownTimer extends CountDownTimer {
    public final UserChat chat;
    public final int messageIndex;

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {
        // Set just before the reply is added with sender "no".
        chat.imagePath = " ";
        // messageIndex must still be a valid index into answersList when the timer ends.
        chat.addMessage(chat.userId, "no", chat.answersList.get(messageIndex));
    }

    public ReplyCountdownTimer(UserChat chat, int messageIndex) {
        // Fires onFinish once after 2000 ms. The 1000 ms ticks are ignored.
        super(2000L, 1000L);
        this.chat = chat;
        this.messageIndex = messageIndex;
    }
}
