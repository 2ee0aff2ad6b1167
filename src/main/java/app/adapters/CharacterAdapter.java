/*
 * Shows each CharacterItem's image as a card in a RecyclerView and turns a tap on the image into a
 * character choice. Each bind sets the image from imageResId and attaches a CharacterClickListener
 * holding this adapter, the bound position and the holder. That listener casts listener to
 * CharacterSelectionActivity, maps positions 0 to 5 to drawables and makes the card's
 * selectedLabel visible.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylatec.fakecall.rainbow1.R;

import app.callbacks.CharacterSelectListener;
import app.models.CharacterItem;

import java.util.ArrayList;

public final class CharacterAdapter extends RecyclerView.Adapter {

    public final ArrayList<CharacterItem> characters;
    public final CharacterSelectListener listener;

    public CharacterAdapter(ArrayList<CharacterItem> characters, CharacterSelectListener listener) {
        this.characters = characters;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return characters.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_layout,parent,false);
        return new CharacterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CharacterViewHolder instances.
        CharacterViewHolder viewHolder = (CharacterViewHolder) holder;
        CharacterItem characterItem = characters.get(position);
        viewHolder.image.setImageResource(characterItem.imageResId);
        viewHolder.image.setOnClickListener(new CharacterClickListener(this, position, viewHolder));
    }

    public final class CharacterViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        /**
         * CharacterClickListener makes this visible on a tap; binding here never changes its
         * visibility.
         */
        public final TextView selectedLabel;

        public CharacterViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.idIVCourseImage);
            selectedLabel = view.findViewById(R.id.tvSelected);
        }
    }
}
