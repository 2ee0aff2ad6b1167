package app.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sylatec.fakecall.rainbow1.R;
import com.sylatec.fakecall.rainbow1.prank_activity.CharacterSelectionActivity;

import utils.AppConfig;

public final class CharacterClickListener implements View.OnClickListener {
    public final CharacterAdapter adapter;
    public final int position;
    public final CharacterAdapter.CharacterViewHolder holder;

    public CharacterClickListener(CharacterAdapter adapter, int position, CharacterAdapter.CharacterViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int imageResId = 0;

        // Positions 0 to 5 map to fixed drawables. Any other position leaves 0, so selectCharacter
        // is skipped.
        switch (position) {
            case 0:
                imageResId = R.drawable.char1;
                break;
            case 1:
                imageResId = R.drawable.chae2;
                break;
            case 2:
                imageResId = R.drawable.char3;
                break;
            case 3:
                imageResId = R.drawable.char4;
                break;
            case 4:
                imageResId = R.drawable.char5;
                break;
            case 5:
                imageResId = R.drawable.char6;
                break;
        }

        // The adapter's listener must be a CharacterSelectionActivity, or this cast throws
        // ClassCastException.
        CharacterSelectionActivity activity = (CharacterSelectionActivity) adapter.listener;
        // Only a known position selects a character
        if (imageResId != 0) {
            activity.selectCharacter(imageResId);
        }

        // get bitmap from drawable resource id
        try {
            // The bitmap comes from the activity's characters list at this position, not from the
            // switch above. A null decode keeps the earlier caller picture. An exception is
            // printed, and the label is still shown.
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getApplicationContext().getResources(),
                    activity.characters.get(position).imageResId);
            if (bitmap != null) {
                AppConfig.avatarBitmap = bitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Show the "selected" label on this card
        holder.selectedLabel.setVisibility(View.VISIBLE);
    }
}
