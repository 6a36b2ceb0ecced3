/*
 * Holds a chart palette made of a background, a secondary fill, a text color, a border color and
 * six series colors. The constructor sets fixed defaults. loadTheme replaces all of these colors
 * from a parsed theme, chosen by a style index from 1 to 48. getTintedColor then maps any series
 * index onto the six series colors.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class ThemePalette
{
    public int background;

    public int secondaryFill;

    public int textColor;

    public int borderColor;

    /**
     * Six series colors picked by getTintedColor; loadTheme overwrites all six for every valid
     * index, since its switch covers each remainder of 8.
     */
    protected int tints[];

    public ThemePalette()
    {
        // Colors are ARGB ints with full alpha; these defaults stand until loadTheme gets a valid
        // index and a parser.
        background = 0xFFFFFFFF;
        secondaryFill = 0xFFE7E7E7;
        textColor = 0xFF000000;
        borderColor = 0xFF000000;
        tints = new int[6];
        tints[0] = 0xFF4F81BD;
        tints[1] = 0xFFC0504D;
        tints[2] = 0xFF9BBB59;
        tints[3] = 0xFF71588F;
        tints[4] = 0xFF4198AF;
        tints[5] = 0xFFDB843D;
    }

    /**
     * Index modulo six picks the base color, and each completed cycle of six adds one to every
     * channel. For index 8 with the defaults, modifier is 2 and cycles is 1, so 0xFF9BBB59 becomes
     * 0xFF9CBC5A; a negative index gives the first color.
     */
    public final int getTintedColor(final int index)
    {
        int useCount = 0;
        int modifier = 0;
        int cycles = 0;
        int appliedColor = 0;

        if (index >= 0) {
            useCount = tints.length;
            modifier = index % useCount;
            cycles = index / useCount;
            appliedColor = tints[modifier];
            if (cycles != 0) {
                // shift each channel by the number of completed cycles
                int red = (((appliedColor & 0x00FF0000) >> 16) + cycles) & 0xFF;
                int green = (((appliedColor & 0x0000FF00) >> 8) + cycles) & 0xFF;
                int blue = ((appliedColor & 0x000000FF) + cycles) & 0xFF;
                // Alpha is forced to opaque whatever the series color held.
                appliedColor = 0xFF000000 | (red << 16) | (green << 8) | blue;
            }
        } else {
            // first of the sequence
            appliedColor = tints[0];
        }

        return appliedColor;
    }

    /*
     * Derives the palette colors for an index from 1 to 48 from the theme colors.
     */
    public final void loadTheme(final int themeIndex, final ThemeParser parser)
    {
        // An index outside 1 to 48, or a null parser, leaves every color unchanged.
        if (themeIndex > 0 && themeIndex <= 48 && parser != null) {
            int index = 0;
            int base = 0;

            // Indexes 41 to 48 take the background from dk1 and all others from lt1. Theme colors
            // are parsed without alpha, and a missing one comes back as 0x00FFFFFF, so OR-ing
            // 0xFF000000 makes the result opaque.
            if (themeIndex >= 41) {
                background = parser.getColor("dk1");
                background |= 0xFF000000;
            } else {
                background = parser.getColor("lt1");
                background |= 0xFF000000;
            }

            // Secondary fill is plain lt1 for 1 to 32 and dk1 tinted 0.88 for 33 and 34. For 35 to
            // 40 it is accentN tinted 0.93 with N = index - 34, so 37 uses accent3. For 41 to 48
            // it is dk1 tinted 0.30.
            if (themeIndex >= 33) {
                if (themeIndex >= 35) {
                    if (themeIndex >= 35 && themeIndex < 41) {
                        index = themeIndex - 34;
                        secondaryFill = parser.getColor("accent" + index);
                        secondaryFill =
                                        ColorTransform.applyTint(0.930000000000000, secondaryFill);
                        secondaryFill |= 0xFF000000;
                    } else {
                        secondaryFill = parser.getColor("dk1");
                        secondaryFill |= 0xFF000000;
                        secondaryFill =
                                        ColorTransform.applyTint(0.300000000000000, secondaryFill);
                    }
                } else {
                    secondaryFill = parser.getColor("dk1");
                    secondaryFill |= 0xFF000000;
                    secondaryFill =
                                    ColorTransform.applyTint(0.880000000000000, secondaryFill);
                }
            } else {
                secondaryFill = parser.getColor("lt1");
                secondaryFill |= 0xFF000000;
            }

            if (themeIndex >= 41) {
                // getColor looks bg1 up as lt1, so this text color comes from lt1.
                textColor = parser.getColor("bg1");
                textColor |= 0xFF000000;
                textColor =
                            ColorTransform.applyTint(-0.300000000000000, textColor);
            } else {
                // tx1 resolves to dk1 in getColor, so indexes 1 to 40 tint dk1 by -0.5.
                textColor = parser.getColor("tx1");
                textColor |= 0xFF000000;
                textColor =
                            ColorTransform.applyTint(-0.500000000000000, textColor);
            }

            // The border is lt1, through the bg1 alias, for 41 to 48 and dk1 otherwise, with no
            // tint.
            if (themeIndex >= 41) {
                borderColor = parser.getColor("bg1");
                borderColor |= 0xFF000000;
            } else {
                borderColor = parser.getColor("dk1");
                borderColor |= 0xFF000000;
            }

            // The remainder chooses the series family. Remainder 2 (2, 10, ..., 42) uses the six
            // accents as they are, and remainder 1 spreads dk1 over six tints. Remainders 3 to 7
            // and 0 apply one tint ladder to accent1 to accent6 in turn, so 12 % 8 = 4 uses
            // accent2.
            switch (themeIndex % 8) {
            case 0:
                base = parser.getColor("accent6");
                base |= 0xFF000000;
                // The factors run -0.3, 0.05, 0.3, 0.55, 0.73, 0.88 from tints[0] to tints[5],
                // giving six variants of one base color; cases 3 to 7 repeat the same ladder.
                tints[0] =
                           ColorTransform.applyTint(-0.300000000000000, base);
                tints[1] =
                           ColorTransform.applyTint(0.0500000000000000, base);
                tints[2] =
                           ColorTransform.applyTint(0.300000000000000, base);
                tints[3] =
                           ColorTransform.applyTint(0.550000000000000, base);
                tints[4] =
                           ColorTransform.applyTint(0.730000000000000, base);
                tints[5] =
                           ColorTransform.applyTint(0.880000000000000, base);
                break;

            case 1:
                base = parser.getColor("dk1");
                base |= 0xFF000000;
                // The dk1 factors are not in rising order: 0.93, 0.78, 0.55, 0.88, 0.70, 0.30.
                tints[0] =
                           ColorTransform.applyTint(0.930000000000000, base);
                tints[1] =
                           ColorTransform.applyTint(0.780000000000000, base);
                tints[2] =
                           ColorTransform.applyTint(0.550000000000000, base);
                tints[3] =
                           ColorTransform.applyTint(0.880000000000000, base);
                tints[4] =
                           ColorTransform.applyTint(0.700000000000000, base);
                tints[5] =
                           ColorTransform.applyTint(0.300000000000000, base);
                break;

            case 2:
                // Unlike every other case, the accents are used untinted, one per series in scheme
                // order.
                tints[0] = parser.getColor("accent1");
                tints[0] |= 0xFF000000;
                tints[1] = parser.getColor("accent2");
                tints[1] |= 0xFF000000;
                tints[2] = parser.getColor("accent3");
                tints[2] |= 0xFF000000;
                tints[3] = parser.getColor("accent4");
                tints[3] |= 0xFF000000;
                tints[4] = parser.getColor("accent5");
                tints[4] |= 0xFF000000;
                tints[5] = parser.getColor("accent6");
                tints[5] |= 0xFF000000;
                break;

            case 3:
                base = parser.getColor("accent1");
                base |= 0xFF000000;
                tints[0] =
                           ColorTransform.applyTint(-0.300000000000000, base);
                tints[1] =
                           ColorTransform.applyTint(0.0500000000000000, base);
                tints[2] =
                           ColorTransform.applyTint(0.300000000000000, base);
                tints[3] =
                           ColorTransform.applyTint(0.550000000000000, base);
                tints[4] =
                           ColorTransform.applyTint(0.730000000000000, base);
                tints[5] =
                           ColorTransform.applyTint(0.880000000000000, base);
                break;

            case 4:
                base = parser.getColor("accent2");
                base |= 0xFF000000;
                tints[0] =
                           ColorTransform.applyTint(-0.300000000000000, base);
                tints[1] =
                           ColorTransform.applyTint(0.0500000000000000, base);
                tints[2] =
                           ColorTransform.applyTint(0.300000000000000, base);
                tints[3] =
                           ColorTransform.applyTint(0.550000000000000, base);
                tints[4] =
                           ColorTransform.applyTint(0.730000000000000, base);
                tints[5] =
                           ColorTransform.applyTint(0.880000000000000, base);
                break;

            case 5:
                base = parser.getColor("accent3");
                base |= 0xFF000000;
                tints[0] =
                           ColorTransform.applyTint(-0.300000000000000, base);
                tints[1] =
                           ColorTransform.applyTint(0.0500000000000000, base);
                tints[2] =
                           ColorTransform.applyTint(0.300000000000000, base);
                tints[3] =
                           ColorTransform.applyTint(0.550000000000000, base);
                tints[4] =
                           ColorTransform.applyTint(0.730000000000000, base);
                tints[5] =
                           ColorTransform.applyTint(0.880000000000000, base);
                break;

            case 6:
                base = parser.getColor("accent4");
                base |= 0xFF000000;
                tints[0] =
                           ColorTransform.applyTint(-0.300000000000000, base);
                tints[1] =
                           ColorTransform.applyTint(0.0500000000000000, base);
                tints[2] =
                           ColorTransform.applyTint(0.300000000000000, base);
                tints[3] =
                           ColorTransform.applyTint(0.550000000000000, base);
                tints[4] =
                           ColorTransform.applyTint(0.730000000000000, base);
                tints[5] =
                           ColorTransform.applyTint(0.880000000000000, base);
                break;

            case 7:
                base = parser.getColor("accent5");
                base |= 0xFF000000;
                tints[0] =
                           ColorTransform.applyTint(-0.300000000000000, base);
                tints[1] =
                           ColorTransform.applyTint(0.0500000000000000, base);
                tints[2] =
                           ColorTransform.applyTint(0.300000000000000, base);
                tints[3] =
                           ColorTransform.applyTint(0.550000000000000, base);
                tints[4] =
                           ColorTransform.applyTint(0.730000000000000, base);
                tints[5] =
                           ColorTransform.applyTint(0.880000000000000, base);
                break;
            }
        }
    }

}
