/*
 * Lets the user pick one of six character pictures from a two-column grid and stores the choice in
 * the static AppConfig bitmap fields. The adapter receives this activity as its
 * CharacterSelectListener, so picks come back into this class. A picture that decodes is stored in
 * AppConfig.selectedBitmap and MainActivity is opened. If it does not decode, the first list entry
 * and a separate default image are stored instead, and the screen stays open.
 */
package com.sylatec.fakecall.rainbow1.prank_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylatec.fakecall.rainbow1.R;

import app.adapters.CharacterAdapter;
import app.listeners.BackClickListener;

import app.callbacks.CharacterSelectListener;
import app.models.CharacterItem;
import utils.AppConfig;

import java.util.ArrayList;
import java.util.Objects;

public class CharacterSelectionActivity extends AppCompatActivity implements CharacterSelectListener {

    public ImageView backButton;
    public RecyclerView characterList;
    public FrameLayout container;
    public static final int DEFAULT_INDEX = 0;
    public ArrayList<CharacterItem> characters;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_character_selection);

        characterList = findViewById(R.id.idRVCourse);
        backButton = findViewById(R.id.ivBackPressed);
        container = findViewById(R.id.container);

        // Order matters: the entry at DEFAULT_INDEX (0, here iv_chara1) is the fallback that
        // selectCharacter reads when a chosen image cannot be decoded.
        characters = new ArrayList<>();
        characters.add(new CharacterItem(R.drawable.iv_chara1));
        characters.add(new CharacterItem(R.drawable.iv_chara2));
        characters.add(new CharacterItem(R.drawable.iv_chara3));
        characters.add(new CharacterItem(R.drawable.iv_chara4));
        characters.add(new CharacterItem(R.drawable.iv_chara5));
        characters.add(new CharacterItem(R.drawable.iv_chara6));

        CharacterAdapter adapter = new CharacterAdapter(characters, this);

        // Two columns lay the six entries out as three rows.
        characterList.setLayoutManager(new GridLayoutManager(this, 2));
        characterList.setAdapter(adapter);

        backButton.setOnClickListener(new BackClickListener(this));
    }

    /**
     * Adds nothing to the default back behaviour; it only delegates.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Decodes the resource id into a Bitmap. A non-null result only replaces
     * AppConfig.selectedBitmap and opens MainActivity, leaving avatarBitmap as it was.
     */
    public final void selectCharacter(int imageRes) {
        try {
            Bitmap selectedBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), imageRes);
            if (Objects.nonNull(selectedBitmap)) {
                AppConfig.selectedBitmap = selectedBitmap;
                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
            } else {
                // Fall back to the default images when the chosen one cannot be decoded
                Bitmap defaultBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.char1);
                // Both AppConfig fields change only when this bitmap decodes. No activity is
                // started on this branch, so the grid stays on screen.
                Bitmap characterBitmap = BitmapFactory.decodeResource(getApplicationContext().getResources(), characters.get(DEFAULT_INDEX).imageResId);
                if (Objects.nonNull(characterBitmap)) {
                    AppConfig.avatarBitmap = characterBitmap;
                    AppConfig.selectedBitmap = defaultBitmap;
                }
            }
        } catch (Exception e) {
            // Failures are only logged, and AppConfig keeps whatever bitmaps it held before.
            e.printStackTrace();
        }
    }

}
