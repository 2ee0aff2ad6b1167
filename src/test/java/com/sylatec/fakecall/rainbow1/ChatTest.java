/*
 * Checks the UserChat screen under Robolectric by building it through open, driving it with
 * clicks, back presses and idling of the main looper, and reading what it shows through row and
 * tapPreset, which also assert on layout. History is checked both in the list and through
 * ChatDatabaseHelper, so the tests rely on the chat storage starting empty in each test and on
 * stored rows outliving one activity instance. pickClearChat walks the more menu to its
 * confirmation dialog. SelectionTest.nextScreen names the activity a click started.
 */
package com.sylatec.fakecall.rainbow1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.UserChat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import database.ChatDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    static UserChat open(int userId) {
        // The extras give the header's name and status; the tests expect "online" with an empty
        // typing text to show as "Online", and user id 1 is the key the history is read under ("1"
        // as text in queryChat).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserChat.class)
                .putExtra("USER_ID", userId)
                .putExtra("USER_NAME", "Friend")
                .putExtra("USER_ONLINE", "online")
                .putExtra("USER_TYPING", "");
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views and list are ready for clicks when this returns.
        return Robolectric.buildActivity(UserChat.class, intent).setup().get();
    }

    /** The text of row i of the chat, with "sent: " or "received: " for the bubble it shows in, which alone sets the row's height. */
    static String row(UserChat chat, int i) {
        ListView list = chat.chatList;
        // Asking the adapter with no view to recycle builds a fresh row for position i, which is
        // measured here on its own rather than taken from the ListView's layout.
        View row = list.getAdapter().getView(i, null, list);
        boolean sent = row.findViewById(R.id.senderLayout).getVisibility() == View.VISIBLE;
        // A sent row must hide the receiver bubble as INVISIBLE, and a received row must keep it
        // VISIBLE while the sender bubble is not; any other mix fails here.
        assertEquals(sent ? View.INVISIBLE : View.VISIBLE, row.findViewById(R.id.receiverLayout).getVisibility());
        // Exactly 1000 px wide with no height limit, so the row takes the height its content asks
        // for.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        View bubble = row.findViewById(sent ? R.id.senderLayout : R.id.receiverLayout);
        // INVISIBLE views are still measured, so this checks that the hidden bubble adds no
        // height: the row must be the shown bubble plus top and bottom padding, e.g. a 120 px
        // bubble with 8 px padding each side gives 136.
        assertEquals(bubble.getMeasuredHeight() + row.getPaddingTop() + row.getPaddingBottom(), row.getMeasuredHeight());
        TextView text = row.findViewById(sent ? R.id.send : R.id.receive);
        TextView time = row.findViewById(sent ? R.id.sendtime : R.id.receivetime);
        // The time must be two digits, a colon and two digits, like "09:05"; "9:05" fails.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        return (sent ? "sent: " : "received: ") + text.getText();
    }

    /** Lays out the presets, checks that they show each preset once, taps row position and gives the text it showed. */
    static String tapPreset(UserChat chat, int position) {
        RecyclerView presets = chat.messageRecyclerView;
        // measure(0, 0) passes two UNSPECIFIED specs; the layout then gives a 2000 by 200 box, and
        // only rows laid out inside it get view holders.
        presets.measure(0, 0);
        presets.layout(0, 0, 2000, 200);
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < presets.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a position that was not laid out, so
            // every preset must fit in that box or this throws.
            shown.add(((TextView) presets.findViewHolderForAdapterPosition(i).itemView).getText().toString());
        }
        // Compared as sets, so row order is free but every text of R.array.Messges must show and
        // no other; since each tapPreset repeats this, a tap must leave the set of presets as it
        // was.
        assertEquals(new HashSet<>(Arrays.asList(chat.getResources().getStringArray(R.array.Messges))), shown);
        TextView row = (TextView) presets.findViewHolderForAdapterPosition(position).itemView;
        // Read before the click, so the caller gets what the row showed when tapped.
        String text = row.getText().toString();
        row.performClick();
        return text;
    }

    @Test
    public void openingShowsTheNameStatusAndThatUsersHistoryInOrder() {
        UserChat first = open(1);
        assertEquals("Friend", ((TextView) first.findViewById(R.id.username)).getText().toString());
        assertEquals("Online", first.statusText.getText().toString());
        // A new user starts with an empty list, which relies on the storage being empty at the
        // start of each test.
        assertEquals(0, first.chatList.getCount());
        // addMessage takes the user id, "yes" for a message shown as sent or "no" for one shown as
        // received, and the text, as the rows read back below show.
        first.addMessage(1, "yes", "Hi!");
        first.addMessage(2, "yes", "To someone else");
        first.addMessage(1, "no", "Hello there!");

        // A second instance reads the stored history, so a count of 2 proves user 2's message was
        // left out, and the rows keep the order of adding.
        UserChat again = open(1);
        assertEquals(2, again.chatList.getCount());
        assertEquals("sent: Hi!", row(again, 0));
        assertEquals("received: Hello there!", row(again, 1));
    }

    /**
     * Taps presets 1, 0, 2, 0 and 3, repeating 0 to show a preset can be sent twice; each tap must
     * add its sent row at once and the answer row only after two seconds of the main looper.
     */
    @Test
    public void eachTappedPresetSendsTheTextItsRowShowsAndThatTextsAnswerArrivesTwoSecondsLater() {
        UserChat chat = open(1);
        List<String> messages = Arrays.asList(chat.getResources().getStringArray(R.array.Messges));
        String[] answers = chat.getResources().getStringArray(R.array.Answers);
        // Counts the rows checked so far; each pass adds two, so after the first pass it is 2 and
        // the next sent row is at index 2.
        int rows = 0;
        for (int position : new int[]{1, 0, 2, 0, 3}) {
            String sent = tapPreset(chat, position);
            assertEquals("sent: " + sent, row(chat, rows++));
            // The tapped text must sit at index messages.size() - 1 of messagesList, the index of
            // the last preset; with five presets that is index 4.
            assertEquals(sent, chat.messagesList.get(messages.size() - 1));
            // Before any time passes only the sent row exists, so the count equals rows just
            // incremented.
            assertEquals(rows, chat.chatList.getCount());
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The answer is found by position: the sent text's index in Messges picks the same
            // index in Answers, e.g. messages[2] is answered by answers[2]; indexOf takes the
            // first match.
            assertEquals("received: " + answers[messages.indexOf(sent)], row(chat, rows++));
        }

        // Two taps within two seconds: each answer is its own text's
        String first = tapPreset(chat, 1);
        // No time passes between the taps, so both answers are pending when the clock moves.
        String second = tapPreset(chat, 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // rows points just past the loop's last answer; both sent rows come first, then the
        // answers in tap order, each matching its own text rather than the latest one.
        assertEquals("sent: " + first, row(chat, rows));
        assertEquals("sent: " + second, row(chat, rows + 1));
        assertEquals("received: " + answers[messages.indexOf(first)], row(chat, rows + 2));
        assertEquals("received: " + answers[messages.indexOf(second)], row(chat, rows + 3));
    }

    /**
     * Preset 0 is sent and answered, back finishes the screen, and both a new instance and a new
     * ChatDatabaseHelper must still see the two rows.
     */
    @Test
    public void theHistoryIsThereAfterLeavingAndComingBack() {
        UserChat chat = open(1);
        tapPreset(chat, 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No interstitial is loaded here, so back finishes at once.
        chat.onBackPressed();
        assertTrue(chat.isFinishing());

        UserChat again = open(1);
        // Preset 0 is "Hi!" and its answer "Hello there!", the same texts the first test adds by
        // hand.
        assertEquals("sent: Hi!", row(again, 0));
        assertEquals("received: Hello there!", row(again, 1));
        // A separate helper reads the rows, so they are in the database and not only in the
        // screen's list.
        assertEquals(2, new ChatDatabaseHelper(RuntimeEnvironment.getApplication()).queryChat("1").getCount());
    }

    /** Opens the more menu, picks Clear chat and gives the dialog that asks. */
    static AlertDialog pickClearChat(UserChat chat) {
        // The more button opens a popup window whose content is a ListView of menu items.
        chat.findViewById(R.id.more).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 3 must be titled "Clear chat"; if the menu order changes this fails before any
        // click.
        assertEquals("Clear chat", ((TextView) items.getAdapter().getView(3, null, items).findViewById(R.id.title)).getText().toString());
        // Clicks position 3 with no view and id 0, which runs the list's item-click listener.
        items.performItemClick(null, 3, 0);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clear chat must ask first: the negative button only closes the dialog, the positive one
     * deletes the user's rows and finishes the screen.
     */
    @Test
    public void clearChatAsksFirstAndYesEmptiesTheChat() {
        UserChat chat = open(1);
        chat.addMessage(1, "yes", "Hi!");

        AlertDialog dialog = pickClearChat(chat);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the click posted to the main looper before the state is read.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(chat.isFinishing());
        assertEquals(1, chat.dbHelper.queryChat("1").getCount());

        // A new dialog is opened, since the first was closed.
        pickClearChat(chat).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, chat.dbHelper.queryChat("1").getCount());
        assertTrue(chat.isFinishing());
    }

    /**
     * The call icon opens MainActivity and keeps the chat; the video button also opens it, sets
     * the static callType and finishes the chat.
     */
    @Test
    public void callIconOpensTheCallSetupOverTheChatAndVideoLeavesIt() {
        UserChat chat = open(1);
        chat.callImage.performClick();
        // nextScreen removes the intent it reads, so the second check sees only the video button's
        // start.
        assertEquals(MainActivity.class.getName(), SelectionTest.nextScreen(chat));
        assertFalse(chat.isFinishing());

        // Set to 2 first, so reading 1 afterwards proves the video button itself sets callType.
        MainActivity.callType = 2;
        chat.videoCallButton.performClick();
        assertEquals(MainActivity.class.getName(), SelectionTest.nextScreen(chat));
        assertEquals(1, MainActivity.callType);
        assertTrue(chat.isFinishing());
    }

    /**
     * Without an interstitial back finishes with the slide animations; with a loaded one,
     * finishing waits until the ad's dismissal runs on the main looper.
     */
    @Test
    public void backSlidesOutAndGoesThroughALoadedInterstitial() {
        UserChat chat = open(1);
        chat.findViewById(R.id.backmenu).performClick();
        assertTrue(chat.isFinishing());
        assertEquals(R.anim.slide_in_from_left, shadowOf(chat).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_to_right, shadowOf(chat).getPendingTransitionExitAnimationResourceId());

        UserChat withAd = open(1);
        // Marks the screen's interstitial as loaded so back shows it instead of finishing.
        withAd.interstitialAd.loaded = true;
        withAd.onBackPressed();
        // Right after back the dismissal is still pending, so the screen has not finished.
        assertFalse(withAd.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertTrue(withAd.isFinishing());
    }
}
