package app.listeners;

import android.os.CountDownTimer;

import com.sylatec.fakecall.rainbow1.prank_activity.UserChat;

public final class ReplyCountdownTimer extends CountDownTimer {
    public final UserChat chat;
    /** Read at the tap, before later taps reorder answersList. */
    public final String answer;

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {
        // Set just before the reply is added with sender "no".
        chat.imagePath = " ";
        chat.addMessage(chat.userId, "no", answer);
    }

    public ReplyCountdownTimer(UserChat chat, int messageIndex) {
        // Fires onFinish once after 2000 ms. The 1000 ms ticks are ignored.
        super(2000L, 1000L);
        this.chat = chat;
        this.answer = chat.answersList.get(messageIndex);
    }
}
