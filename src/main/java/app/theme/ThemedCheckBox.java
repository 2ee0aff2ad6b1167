/*
 * The constructor reads the layout's attributes once, applying any explicit button tint straight
 * away and recording the theme-color flag. The theme tint is applied later, on attach, and only
 * when no tint exists by then. The four-state list is computed once and cached in tintList.
 */
package app.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.sylatec.fakecall.rainbow1.R;

/**
 * Checkbox that can apply a tint built from the theme's colors. Its attributes are those of
 * R.styleable.MaterialCheckBox, read by their indexes there.
 */
public final class ThemedCheckBox extends AppCompatCheckBox {
  // enabled/disabled x checked/unchecked, in the order of the tint colors below
  public static final int[][] stateList = {
      {android.R.attr.state_enabled, android.R.attr.state_checked},
      {android.R.attr.state_enabled, -android.R.attr.state_checked},
      {-android.R.attr.state_enabled, android.R.attr.state_checked},
      {-android.R.attr.state_enabled, -android.R.attr.state_checked}};

  /**
   * Set from the useMaterialThemeColors attribute, and acted on at attach time only when no button
   * tint is already set, so a tint set in code after construction still wins.
   */
  public boolean useMaterialTheme;

  public ColorStateList tintList;

  public ThemedCheckBox(Context ctx, AttributeSet attrs) {
    // super receives a context wrapped with the theme overlay, and ctx is then reassigned from
    // getContext, so the attributes below resolve against that wrapped theme.
    super(MaterialThemeOverlay.wrap(ctx, attrs, R.attr.checkboxStyle, R.style.Widget_MaterialComponents_CompoundButton_CheckBox),
        attrs, R.attr.checkboxStyle);
    ctx = getContext();

    TypedArray typedArray =
        ThemeEnforcement.obtainStyledAttributes(
            ctx,
            attrs,
            R.styleable.MaterialCheckBox,
            R.attr.checkboxStyle,
            R.style.Widget_MaterialComponents_CompoundButton_CheckBox);
    // An explicit buttonTint from the layout is applied directly, and because a tint is then
    // present, it also stops onAttachedToWindow from applying the theme tint.
    if (typedArray.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this, MaterialResources.getColorStateList(ctx, typedArray, R.styleable.MaterialCheckBox_buttonTint));
    }
    useMaterialTheme = typedArray.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);
    typedArray.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (useMaterialTheme && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    if (tintList == null) {
      int[] colors = new int[4];
      int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
      int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
      int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
      // Each color is a theme color layered over colorSurface: full colorControlActivated when
      // enabled and checked, colorOnSurface at 54% when enabled and unchecked, and colorOnSurface
      // at 38% in both disabled states.
      colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0F);
      colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54F);
      colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
      colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38F);
      tintList = new ColorStateList(stateList, colors);
    }
    return tintList;
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialTheme = useMaterialThemeColors;
    // Passing false sets a null tint list, which removes any tint, including one that came from
    // buttonTint.
    CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }
}
