/*
 * Shows one contact's chat screen. The name and status come from the launching intent. The stored
 * conversation for that user id is read from ChatDatabaseHelper into parallel lists, and
 * MessageAdapter draws them in the ListView. addMessage writes a new row to the store and appends
 * the same values to those lists, so the shown chat matches the store without a full reload. A row
 * of preset texts from resources is offered through BottomTextAdapter, with a UserChatCallback
 * that points back at this screen. Leaving may first show an interstitial ad, and the call and
 * video buttons open MainActivity.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import util.FileUriHelper;
import database.ChatDatabaseHelper;
import app.callbacks.ItemListener;
import utils.AppConfig;

import app.adapters.BottomTextAdapter;
import app.adapters.MessageAdapter;
import app.listeners.ClearChatDialogListener;
import app.listeners.DismissDialogListener;

import com.sylatec.fakecall.rainbow1.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ads.AdEventCallback;
import ads.AdFailure;

import q2.l_2;

public class UserChat extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The contact's id from the USER_ID extra; onCreate loads only that user's rows with it.
     */
    public int userId;
    public ImageView callImage;
    public String onlineStatus;
    public TextView statusText;
    public RelativeLayout chatBackground;
    public Bitmap backgroundBitmap;
    public String userName;
    public LinearLayout moreButton;
    public LinearLayout videoCallButton;
    public String typingStatus;

    public ListView chatList;
    public String imagePath;

    // Database Helper
    public ChatDatabaseHelper dbHelper;
    /**
     * One entry per message row, in the order the rows were read, so the same index describes the
     * same message in every list. chatIds keeps the row id as text. Only messages, senders, times
     * and isMessageFlags are handed to MessageAdapter.
     */
    public ArrayList<String> chatIds = new ArrayList<>();
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> isMessageFlags = new ArrayList<>();
    public ArrayList<String> messages = new ArrayList<>();
    public ArrayList<String> statuses = new ArrayList<>();
    public ArrayList<String> times = new ArrayList<>();
    public ArrayList<String> senders = new ArrayList<>();

    public RecyclerView messageRecyclerView;
    /**
     * Preset texts and answers from the Messges and Answers string arrays. Only messagesList is
     * given to the bottom adapter here.
     */
    public List<String> messagesList, answersList;

    public l_2 interstitialAd;


    @SuppressLint("WrongViewCast")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        imagePath = null;

        dbHelper = new ChatDatabaseHelper(this);
        // getExtras() is read without a null check, so the launching intent must carry extras. A
        // missing USER_ID key gives 0.
        userId = getIntent().getExtras().getInt("USER_ID");
        userName = getIntent().getExtras().getString("USER_NAME");
        onlineStatus = getIntent().getExtras().getString("USER_ONLINE");
        typingStatus = getIntent().getExtras().getString("USER_TYPING");
        // Chat Info
        callImage = findViewById(R.id.imCall);
        TextView usernameText = findViewById(R.id.username);
        usernameText.setText(userName + "");

        statusText = findViewById(R.id.visibilitystatus);

        // The status line keeps its layout text unless USER_ONLINE is given. In that case
        // USER_TYPING must be given too, since it is compared without a null check. When both
        // match, "typing..." shows because it is set second.
        if (onlineStatus != null) {

            if (onlineStatus.equals("online")) {
                statusText.setText("Online");
            }

            if (typingStatus.equals("typing")) {
                statusText.setText("typing...");
            }

        }

        moreButton = findViewById(R.id.more);
        videoCallButton = findViewById(R.id.videocall);
        LinearLayout backLayout = findViewById(R.id.backmenu);
        backLayout.setOnClickListener(this);
        chatList = findViewById(R.id.chatlist);


        chatBackground = findViewById(R.id.chatbackground);
        if (imagePath != null) {
            try {
                backgroundBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), FileUriHelper.getUriForFile(this, new File(imagePath)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            chatBackground.setBackgroundDrawable(new BitmapDrawable(backgroundBitmap));
        }
        LinearLayout userDetailsLayout = findViewById(R.id.userdetails);
        userDetailsLayout.setOnClickListener(this);
        chatList.setOnItemClickListener(this);


        // Try-with-resources closes the cursor. Any exception while reading is logged, and the
        // lists keep the rows read up to that point.
        try (Cursor cursor = dbHelper.queryChat("" + userId)) {

            cursor.moveToFirst();
            // Walks exactly getCount() rows from the first. An empty result adds nothing and never
            // sets an adapter.
            for (int i = 0; i < cursor.getCount(); i++) {
                int chatId = cursor.getInt(cursor.getColumnIndex("chatid"));
                String sender = cursor.getString(cursor.getColumnIndex("sender"));
                String isMsg = cursor.getString(cursor.getColumnIndex("isMsg"));
                String message = cursor.getString(cursor.getColumnIndex("msg"));
                String time = cursor.getString(cursor.getColumnIndex("time"));
                String msgStatus = cursor.getString(cursor.getColumnIndex("msgstatus"));
                String imagePathValue = cursor.getString(cursor.getColumnIndex("imagePath"));

                messages.add(message);
                senders.add(sender);
                times.add(time);
                statuses.add(msgStatus);
                chatIds.add(chatId + "");
                isMessageFlags.add(isMsg);
                imagePaths.add(imagePathValue);

                // next loop
                cursor.moveToNext();

                // A fresh adapter is set after every row, so after the loop the list shows all
                // loaded rows. Transcript mode and stacking from the bottom keep the newest
                // message in view.
                MessageAdapter adapter = new MessageAdapter(this, messages, senders, times, isMessageFlags);
                chatList.setAdapter(adapter);
                chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                chatList.setStackFromBottom(true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The call icon opens MainActivity and leaves this chat beneath it. The video button also
        // sets callType and closes the chat.
        callImage.setOnClickListener(new OpenMainClickListener());
        moreButton.setOnClickListener(new MoreMenuClickListener());
        videoCallButton.setOnClickListener(new OpenMainAndFinishClickListener());

        // interstitialAd stays null unless AppConfig.canShowAds allows it, and onBackPressed
        // then closes the screen directly.
        if (AppConfig.canShowAds(this))
        {
            interstitialAd = new l_2(this);
            interstitialAd.d(getString(R.string.interstitial_id_2));
            q2.e_2.a_2 builder = new q2.e_2.a_2();
            q2.e_2 adRequest = new q2.e_2(builder);
            interstitialAd.b(adRequest);
        }


        messagesList = Arrays.asList(getResources().getStringArray(R.array.Messges));
        answersList = Arrays.asList(getResources().getStringArray(R.array.Answers));

        messageRecyclerView = findViewById(R.id.rv_messges);

        // The preset list shows messagesList, and taps reach this activity through the callback.
        BottomTextAdapter adapter = new BottomTextAdapter(messagesList, new UserChatCallback(this));

        messageRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Both the back row and the userdetails row send clicks here. Only the back row acts; any
        // other id returns with no effect.
        int id = view.getId();
        if (id != R.id.backmenu) {
            return;
        }
        onBackPressed();
    }

    /**
     * The preset list's owner: BottomTextClickListener reaches this chat through it.
     */
    public static final class UserChatCallback implements ItemListener {
        public final UserChat userChat;

        public UserChatCallback(UserChat userChat) {
            this.userChat = userChat;
        }
    }

    public final class OpenMainAndFinishClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {

            // MainActivity.callType is shared static state, set to 1 before MainActivity starts.
            // finish() removes the chat, so Back from MainActivity does not return to it.
            MainActivity.callType = 1;
            startActivity(new Intent(UserChat.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Shows the popup menu. The four known item ids are consumed by returning true, and any other
     * id returns false. The item sex asks whether to clear the chat.
     */
    public final class MoreMenuClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View view) {
            PopupMenu popup = new PopupMenu(UserChat.this, view);
            SupportMenuInflater inflater = new SupportMenuInflater(UserChat.this);
            inflater.inflate(R.menu.popup_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int id = item.getItemId();

                    if (id == R.id.Three) {
                        return true;
                    } else if (id == R.id.four) {
                        return true;
                    } else if (id == R.id.five) {
                        return true;
                    } else if (id == R.id.sex) {
                        new AlertDialog.Builder(UserChat.this)
                                .setMessage("Clear the chat?")
                                .setPositiveButton("Yes", new ClearChatDialogListener(UserChat.this))
                                .setNegativeButton("No", new DismissDialogListener())
                                .show();
                        return true;
                    } else {
                        return false;
                    }

                }

            });

            popup.show();
            // The toast appears on every tap, right after the menu opens, whichever item is later
            // chosen.
            Toast.makeText(UserChat.this, "btn more click", Toast.LENGTH_SHORT).show();
        }

    }

    public final class OpenMainClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            // Sets no callType and does not finish, unlike the video button, so Back returns to
            // this chat.
            startActivity(new Intent(UserChat.this, MainActivity.class));

        }
    }

    @SuppressLint("Range")
    public final void addMessage(int userId, String sender, String message) {
        Calendar cal = Calendar.getInstance();
        // HH:mm gives 24-hour time in the default locale, so 9:07 pm is stored as "21:07".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        String timeString = sdf.format(cal.getTime());

        String status = "read";

        //add message
        dbHelper.db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("uid", userId + "");
        values.put("sender", sender);
        values.put("ismsg", "yes");
        values.put("msg", message);
        values.put("time", timeString);
        values.put("msgstatus", status);
        values.put("imagepath", " ");
        dbHelper.db.insert("chat_info", null, values);
        Log.d("Database", "Record.....]]]]] Created table....");
        dbHelper.db.close();


        // The user's row count, to scroll to the newest row
        Cursor cursor = dbHelper.queryChat(userId + "");
        // The count includes the row just inserted. Three earlier rows plus the new one give
        // rowCount 4.
        int rowCount = cursor.getCount();
        Log.d("Total Colounmn", rowCount + "");
        // chatIds is read again from the store, one id a row, so it stays parallel to messages.
        chatIds.clear();
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            int chatId = cursor.getInt(cursor.getColumnIndex("chatid"));
            chatIds.add(chatId + "");
            cursor.moveToNext();
        }
        cursor.close();


        chatList.smoothScrollToPosition(rowCount);

        // These are the same values written to the store, so the shown entry equals the stored
        // row.
        messages.add(message);
        senders.add(sender);
        times.add(timeString);
        statuses.add("read");
        isMessageFlags.add("yes");
        imagePaths.add(" ");

        // A new adapter over the same lists replaces the old one, so the appended entry is drawn.
        MessageAdapter adapter = new MessageAdapter(this, messages, senders, times, isMessageFlags);
        chatList.setAdapter(adapter);
        //update Adapter Listview
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
    }


    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }


    @Override
    public final void onBackPressed() {
        // The ad shows only when onCreate created it and it has finished loading. Whether it is
        // dismissed or fails to show, the screen closes with the same slide as the plain path
        // below.
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
            interstitialAd.setCallback(new AdEventCallback() {
                @Override
                public final void onDismissed()
                {
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }
                @Override
                public final void onShowFailed(AdFailure errorCode)
                {
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
                }


            });
        }
        else
        {
            finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }

    }
}
