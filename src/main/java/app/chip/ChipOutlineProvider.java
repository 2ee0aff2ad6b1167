/*
 * Gives a Chip's outline from its ChipDrawable, so shadows and clipping follow the chip's drawn
 * shape.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {

    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @Override
    @TargetApi(21)
    public final void getOutline(View view, Outline outline) {
        // The cast assumes getChipDrawable returns a ChipDrawable or null; its getOutline fills
        // outline with the chip's shape.
        ChipDrawable chipDrawable = (ChipDrawable) this.chip.getChipDrawable();
        if (chipDrawable != null) {
            chipDrawable.getOutline(outline);
        } else {
            // No drawable yet: keep the outline fully transparent
            outline.setAlpha(0.0f);
        }
    }
}
