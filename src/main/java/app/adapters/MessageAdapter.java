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
 * senders, isMessageFlags and times need at least as many entries.
 */
public final class MessageAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<String> messages;
    public ArrayList<String> senders;
    public ArrayList<String> times;
    public ArrayList<String> isMessageFlags;
    public static LayoutInflater inflater;
    public Ringtone tickRingtone; // Field to hold the Ringtone object
    /** The last row that has animated and ticked, so a row built again stays still. */
    public int animatedPosition = -1;

    public MessageAdapter(Context context, ArrayList<String> messages, ArrayList<String> senders, ArrayList<String> times, ArrayList<String> isMessageFlags) {
        this.context = context;
        this.messages = messages;
        this.senders = senders;
        this.times = times;
        this.isMessageFlags = isMessageFlags;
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
        final View row = inflater.inflate(R.layout.custlistview, null);
        String tickPath = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/raw/tick";
        Uri soundUri = Uri.parse(tickPath);
        // Initialize the ringtone
        tickRingtone = RingtoneManager.getRingtone(context, soundUri);

        // Only the row at the last index animates and plays the tick, once: building it again
        // (a redraw or a scroll) does not replay them.
        if (position == messages.size() - 1 && position != animatedPosition) {
            animatedPosition = position;
            // Animate the last item
            row.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left));
            // Play the sound
            if (tickRingtone != null) {
                tickRingtone.play();
            }
        }

        TextView sentText = row.findViewById(R.id.send);
        TextView receivedText = row.findViewById(R.id.receive);
        TextView sentTime = row.findViewById(R.id.sendtime);
        TextView receivedTime = row.findViewById(R.id.receivetime);
        LinearLayout senderLayout = row.findViewById(R.id.senderLayout);
        LinearLayout receiverLayout = row.findViewById(R.id.receiverLayout);

        // With a null sender, neither layout is changed and no text is set.
        String sender = senders.get(position);
        if (sender != null) {
            // This value must not be null, because equals is called on it.
            String isMessage = isMessageFlags.get(position);

            // A message whose sender is "yes" shows the sent bubble; any other sender shows the
            // received bubble. A row that is not a message hides both layouts but still fills the
            // received text.
            if (isMessage.equals("yes")) {
                if (sender.equals("yes")) {
                    receiverLayout.setVisibility(View.INVISIBLE);
                    senderLayout.setVisibility(View.VISIBLE);
                    sentText.setText(messages.get(position));
                    sentTime.setText(times.get(position));
                } else {
                    senderLayout.setVisibility(View.INVISIBLE);
                    receiverLayout.setVisibility(View.VISIBLE);
                    receivedText.setText(messages.get(position));
                    receivedTime.setText(times.get(position));
                }
            } else {
                receiverLayout.setVisibility(View.INVISIBLE);
                senderLayout.setVisibility(View.INVISIBLE);
                receivedText.setText(messages.get(position));
                receivedTime.setText(times.get(position));
            }
        }

        return row;
    }

}
