package app.adapters;

import android.content.ContentResolver;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylatec.fakecall.rainbow1.R;

import java.util.ArrayList;

/**
 * Chat list read from four parallel lists at the same index. getCount uses messages alone, so
 * seenFlags, senderFlags and times need at least as many entries.
 */
public final class MessageAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> messages;
    public ArrayList<String> seenFlags;
    public ArrayList<String> times;
    public ArrayList<String> senderFlags;
    public static LayoutInflater inflater;
    public Ringtone tickRingtone; // Field to hold the Ringtone object
    /** The last row that has animated and ticked, so a row built again stays still. */
    public int animatedPosition = -1;

    public MessageAdapter(Context context, ArrayList<String> messages, ArrayList<String> seenFlags, ArrayList<String> times, ArrayList<String> senderFlags) {
        this.context = context;
        this.messages = messages;
        this.seenFlags = seenFlags;
        this.times = times;
        this.senderFlags = senderFlags;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the message text.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no row keeps state
        // from an earlier one.
        final View myView = inflater.inflate(R.layout.custlistview, null);
        String tickPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/tick";
        Uri soundUri = Uri.parse(tickPath);
        // Initialize the ringtone
        tickRingtone = RingtoneManager.getRingtone(context, soundUri);

        // Only the row at the last index animates and plays the tick, once: building it again
        // (a redraw or a scroll) does not replay them.
        if (position == messages.size() - 1 && position != animatedPosition) {
            animatedPosition = position;
            // Animate the last item
            myView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left));
            // Play the sound
            if (tickRingtone != null) {
                tickRingtone.play();
            }
        }

        TextView sendMsgTxtView = myView.findViewById(R.id.send);
        TextView receivedMsgTxtView = myView.findViewById(R.id.receive);
        TextView senttime = myView.findViewById(R.id.sendtime);
        TextView recievetime = myView.findViewById(R.id.receivetime);
        LinearLayout sender = myView.findViewById(R.id.senderLayout);
        LinearLayout receiver = myView.findViewById(R.id.receiverLayout);

        // With a null seen flag, neither layout is changed and no text is set.
        String seen = seenFlags.get(position);
        if (seen != null) {
            // This value must not be null, because equals is called on it.
            String sendlauncher = senderFlags.get(position);

            // Sender "yes" with seen "yes" shows the sent bubble. Sender "yes" with any other seen
            // value shows the received bubble. Any other sender value hides both layouts but still
            // fills the received text.
            if (sendlauncher.equals("yes")) {
                if (seen.equals("yes")) {
                    receiver.setVisibility(View.INVISIBLE);
                    sender.setVisibility(View.VISIBLE);
                    sendMsgTxtView.setText(messages.get(position));
                    senttime.setText(times.get(position));
                } else {
                    sender.setVisibility(View.INVISIBLE);
                    receiver.setVisibility(View.VISIBLE);
                    receivedMsgTxtView.setText(messages.get(position));
                    recievetime.setText(times.get(position));
                }
            } else {
                receiver.setVisibility(View.INVISIBLE);
                sender.setVisibility(View.INVISIBLE);
                receivedMsgTxtView.setText(messages.get(position));
                recievetime.setText(times.get(position));
            }
        }

        return myView;
    }

}
