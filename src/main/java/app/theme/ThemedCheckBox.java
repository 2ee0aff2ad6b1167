package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.sylatec.fakecall.rainbow1.R;

import styleable.Styleables;

import themes.ThemeAttrs;

import resources.ColorResources;

import colors.ThemeColors;

/**
 * Checkbox that can apply a tint built from the theme's colors. Attribute indexes 0 and 1 follow
 * the order of Styleables.checkBoxAttrs.
 */
public final class ThemedCheckBox extends AppCompatCheckBox {
  // enabled/disabled x checked/unchecked, in the order of the tint colors below
  public static final int[][] stateList = {
      {android.R.attr.state_enabled, android.R.attr.state_checked},
      {android.R.attr.state_enabled, -android.R.attr.state_checked},
      {-android.R.attr.state_enabled, android.R.attr.state_checked},
      {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

  public boolean useMaterialTheme;

  public ColorStateList tintList;

  public ThemedCheckBox(Context ctx, AttributeSet attrs) {
    super(overlay.ThemeOverlayWrapper.wrap(ctx, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
        attrs, R.attr.checkboxStyle);
    // Use the context the view was built with, so attributes resolve against the overlay-wrapped
    // theme rather than the caller's.
    ctx = getContext();

    TypedArray typedArray =
        ThemeAttrs.obtainStyledAttributes(
            ctx,
            attrs,
            Styleables.checkBoxAttrs,
            R.attr.checkboxStyle,
            R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
    // An explicit tint from XML takes priority. onAttachedToWindow sees it as non-null and does
    // not replace it.
    if (typedArray.hasValue(0)) {
      compat.ButtonTints.setButtonTintList(this, ColorResources.getColorStateList(ctx, typedArray, 0));
    }
    useMaterialTheme = typedArray.getBoolean(1, false);
    // The values must be read before recycle; the array cannot be used after this.
    typedArray.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Theme colors are applied only when nothing else has set a tint, so an XML or code tint is
    // never overwritten.
    if (useMaterialTheme && compat.ButtonTints.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once and cached. A later theme change is not picked up until tintList is cleared.
    if (tintList == null) {
      int[][] stateList = ThemedCheckBox.stateList;
      int[] colors = new int[4];
      int colorControlActivated = ThemeColors.getColor(this, R.attr.colorControlActivated);
      int colorSurface = ThemeColors.getColor(this, R.attr.colorSurface);
      int colorOnSurface = ThemeColors.getColor(this, R.attr.colorOnSurface);
      // Alphas are 1.0 when checked, 0.54 when unchecked and 0.38 for both disabled states, each
      // layered over colorSurface.
      colors[0] = ThemeColors.layer(colorSurface, colorControlActivated, 1.0F);
      colors[1] = ThemeColors.layer(colorSurface, colorOnSurface, 0.54F);
      colors[2] = ThemeColors.layer(colorSurface, colorOnSurface, 0.38F);
      colors[3] = ThemeColors.layer(colorSurface, colorOnSurface, 0.38F);
      tintList = new ColorStateList(stateList, colors);
    }
    return tintList;
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialTheme = useMaterialThemeColors;
    // Passing false clears the tint to null instead of restoring any earlier tint.
    compat.ButtonTints.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }
}
