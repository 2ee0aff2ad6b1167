/*
 * Robolectric tests of the character picker, the privacy screen and two custom widgets: a check
 * box that takes its tint from the theme, and a chip outline provider. open lays the picker's grid
 * out by hand so its view holders exist for lookup. Pictures are identified by their size and the
 * colour at their centre, and AppConfig's pictures are cleared before each test so values left by
 * another test can't make a check pass.
 */
package com.sylatec.fakecall.rainbow1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Outline;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.color.MaterialColors;
import com.sylatec.fakecall.rainbow1.prank_activity.CharacterSelectionActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.MainActivity;
import com.sylatec.fakecall.rainbow1.prank_activity.PrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import app.chip.ChipOutlineProvider;
import app.theme.ThemedCheckBox;
import utils.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class CharacterTest {
    @Before
    public void noPictures() {
        AppConfig.avatarBitmap = null;
        AppConfig.selectedBitmap = null;
    }

    static CharacterSelectionActivity open() {
        CharacterSelectionActivity screen = Robolectric.buildActivity(CharacterSelectionActivity.class).setup().get();
        // Measuring and laying out the RecyclerView creates its view holders; without this step
        // findViewHolderForAdapterPosition returns null.
        screen.characterList.measure(0, 0);
        screen.characterList.layout(0, 0, 1000, 2000);
        return screen;
    }

    /** The pictures are placeholders: the grid's are 64 x 64, the chosen ones 48 x 80, in the colour of their place. */
    static void assertPicture(Bitmap picture, int width, int height, int place) {
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
        // Centre pixel: (24, 40) for 48 x 80 and (32, 32) for 64 x 64.
        assertEquals(CallSetupTest.AVATAR_COLOURS[place], picture.getPixel(width / 2, height / 2));
    }

    @Test
    public void tappingAPictureChoosesItMarksItAndOpensTheCallSetup() {
        CharacterSelectionActivity screen = open();
        RecyclerView grid = screen.characterList;
        // Six pictures, two per row, so position 2 is the first picture of the second row.
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        RecyclerView.ViewHolder card = grid.findViewHolderForAdapterPosition(2);
        TextView selected = card.itemView.findViewById(R.id.tvSelected);
        assertEquals(View.GONE, selected.getVisibility());
        // One click sets both AppConfig fields, but at different sizes, so they are distinct
        // bitmaps of the same place.
        card.itemView.findViewById(R.id.idIVCourseImage).performClick();
        assertPicture(AppConfig.selectedBitmap, 48, 80, 2);
        assertPicture(AppConfig.avatarBitmap, 64, 64, 2);
        assertEquals(View.VISIBLE, selected.getVisibility());
        assertEquals(MainActivity.class.getName(), SelectionTest.nextScreen(screen));
    }

    @Test
    public void aPictureThatCannotBeDecodedStoresTheDefaultsAndStays() {
        CharacterSelectionActivity screen = open();
        // When decoding fails, both fields get place 0's colour and the screen stays, so no
        // activity is started.
        screen.selectCharacter(0);
        assertPicture(AppConfig.avatarBitmap, 64, 64, 0);
        assertPicture(AppConfig.selectedBitmap, 48, 80, 0);
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void backArrowAndBackLeaveTheScreens() {
        CharacterSelectionActivity characters = open();
        characters.backButton.performClick();
        assertTrue(characters.isFinishing());

        // A fresh screen is opened because the first one is already finishing.
        characters = open();
        characters.onBackPressed();
        assertTrue(characters.isFinishing());
    }

    @Test
    public void privacyShowsItsTextAndTheBackArrowLeaves() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Finds the view by its text rather than by id.
        privacy.getWindow().getDecorView().findViewsWithText(found, privacy.getString(R.string.privacy_text), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, found.get(0).getVisibility());
        privacy.findViewById(R.id.ivBackPressed).performClick();
        assertTrue(privacy.isFinishing());
    }

    /** A ThemedCheckBox with the given attributes, attached to a screen of the app's theme. */
    static ThemedCheckBox checkBox(AttributeSet attrs) {
        // Created with a PrivacyActivity so it inherits that screen's theme, and added to its
        // content so it is attached as in a real layout.
        Activity screen = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        ThemedCheckBox checkBox = new ThemedCheckBox(screen, attrs);
        ((ViewGroup) screen.findViewById(android.R.id.content)).addView(checkBox);
        return checkBox;
    }

    @Test
    public void themedCheckBoxTakesTheThemesTintUnlessItHasOne() {
        // useMaterialThemeColors without buttonTint makes the checked, enabled tint the theme's
        // colorControlActivated.
        ThemedCheckBox themed = checkBox(Robolectric.buildAttributeSet().addAttribute(R.attr.useMaterialThemeColors, "true").build());
        ColorStateList tint = CompoundButtonCompat.getButtonTintList(themed);
        int[] checked = {android.R.attr.state_enabled, android.R.attr.state_checked};
        assertEquals(MaterialColors.getColor(themed, R.attr.colorControlActivated), tint.getColorForState(checked, 0));
        // Turning the option off clears the button tint entirely rather than putting another one
        // in its place.
        themed.setUseMaterialThemeColors(false);
        assertNull(CompoundButtonCompat.getButtonTintList(themed));

        // An explicit buttonTint wins over useMaterialThemeColors, so the default colour is
        // exactly the given #ff00ff00.
        ThemedCheckBox tinted = checkBox(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.useMaterialThemeColors, "true").addAttribute(R.attr.buttonTint, "#ff00ff00").build());
        assertEquals(0xff00ff00, CompoundButtonCompat.getButtonTintList(tinted).getDefaultColor());
    }

    @Test
    public void chipOutlineFollowsItsDrawableAndIsTransparentWithoutOne() {
        Chip chip = new Chip(Robolectric.buildActivity(PrivacyActivity.class).setup().get());
        // The bounds are set by hand because the chip is not laid out, and the outline must copy
        // them as a rectangle.
        chip.getChipDrawable().setBounds(0, 0, 200, 64);
        Outline outline = new Outline();
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        Rect rect = new Rect();
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 200, 64), rect);

        // Clearing the private chipDrawable field by reflection gives a chip with no drawable;
        // alpha is set to 1 first, so the 0 checked afterwards must come from the provider.
        ReflectionHelpers.setField(chip, "chipDrawable", null);
        outline.setAlpha(1f);
        new ChipOutlineProvider(chip).getOutline(chip, outline);
        assertEquals(0f, outline.getAlpha(), 0f);
    }
}
