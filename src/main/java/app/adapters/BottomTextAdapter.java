/*
 * Shows each string of items as one tappable reply row in a RecyclerView. Binding sets the row
 * text and attaches a BottomTextClickListener holding this adapter and the bound position. That
 * listener casts listener to UserChat.UserChatCallback, swaps entries of items in place and asks
 * for those rows to be bound again.
 */
package app.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatec.fakecall.rainbow1.R;

import app.callbacks.ItemListener;

import java.util.List;

public final class BottomTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The click listener swaps entries in this list directly, so the adapter and listener always
     * share one list, which must not be null.
     */
    public List<String> items;
    /**
     * BottomTextClickListener casts this to UserChat.UserChatCallback on every tap.
     */
    public ItemListener listener;

    public BottomTextAdapter(List<String> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("e", "onCreateViewHolder: ");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_text_row, parent, false);
        return new BottomTextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("e", "onBindViewHolder: ");
        // onCreateViewHolder only returns BottomTextViewHolder, so this check passes for rows made
        // here.
        if (holder instanceof BottomTextViewHolder) {
            BottomTextViewHolder bottomTextViewHolder = (BottomTextViewHolder) holder;
            bottomTextViewHolder.messageText.setText(items.get(position));
            // The listener keeps the position from bind time. BottomTextClickListener binds the
            // two rows of a swap again.
            holder.itemView.setOnClickListener(new BottomTextClickListener(this, position));
        }
    }

    public final class BottomTextViewHolder extends RecyclerView.ViewHolder {
        public TextView messageText;

        public BottomTextViewHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.tv_message_txt);
        }
    }
}
