/*
 * Fixed text and background color pairs for the three view color modes, as opaque ARGB ints.
 */
package com.lanrobex.office.word.image;

public final class ThemeColors {

  private static final ThemeColors DEFAULT =
          new ThemeColors(0xFF000000, 0xFFFFFFFF);

  private static final ThemeColors GREEN =
          new ThemeColors(0xFF24612C, 0xFFC6EFCD);

  private static final ThemeColors NIGHT =
          new ThemeColors(0xFF8D8D8D, 0xFF4f4f4f);

  /**
   * GREEN and NIGHT get their own pairs; any other mode, including null, falls back to black on
   * white.
   */
  public static ThemeColors forTheme(ViewCallbacks.ColorMode mode) {
    if (mode == ViewCallbacks.ColorMode.GREEN) {
      return GREEN;
    } else if (mode == ViewCallbacks.ColorMode.NIGHT) {
      return NIGHT;
    } else {
      return DEFAULT;
    }
  }

  private final int textColor;
  private final int backgroundColor;

  /**
   * Private, so only the three shared instances exist and callers can compare them by reference.
   */
  private ThemeColors(int textColor, int backgroundColor) {
    this.textColor = textColor;
    this.backgroundColor = backgroundColor;
  }

  public final int getTextColor() {
    return textColor;
  }

  public final int getBackgroundColor() {
    return backgroundColor;
  }

}
