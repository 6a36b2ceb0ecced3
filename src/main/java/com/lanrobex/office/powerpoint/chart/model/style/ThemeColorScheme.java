/*
 * Maps a chart style number from 1 to 48 to the colors of a chart's parts. Each color is returned
 * as a PropertyRef or PropertyValue built from an index (occ) and a theme-slot color with optional
 * tint or shade transforms. The themeIndex fixed at construction drives every method, and the
 * inner palette classes read it directly. getRowRange, getColRange and getOffset take per-series
 * colors from AccentPalette. AccentPalette either delegates to ShadePalette for the gray and
 * multi-accent styles or spreads one accent color from dark to light across the series.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.google.common.collect.ImmutableList;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.chart.PlotLayout;
import com.lanrobex.office.powerpoint.textproperty.PropertyRef;
import com.lanrobex.office.powerpoint.textproperty.PropertyValue;
import com.lanrobex.office.powerpoint.color.transform.ColorTransform;
import com.lanrobex.office.powerpoint.color.transform.Shade;
import com.lanrobex.office.powerpoint.color.transform.Tint;
import com.lanrobex.office.powerpoint.property2.ColorValue;

import javax.annotation.Nonnull;

public final class ThemeColorScheme implements PlotLayout {
	private AccentPalette accentPalette;
	private BackgroundPalette backgroundPalette;
	private EffectPalette effectPalette;
	private TextPalette textPalette;
	/**
	 * Style number in the range 1 to 48. The non-static inner palettes read it as well.
	 */
	int themeIndex;

	public ThemeColorScheme(int index) {
		// Guava throws IllegalArgumentException for zero, negative numbers or anything above 48.
		com.google.common.base.Preconditions.checkArgument(index > 0 && index <= 48);
		this.themeIndex = index;

		this.textPalette = new TextPalette();
		this.backgroundPalette = new BackgroundPalette();
		this.effectPalette = new EffectPalette();
		this.accentPalette = new AccentPalette();
	}

	@Override
	@Nonnull
	public final PropertyRef getBounds() {
		// Styles up to 32 use Background1. Styles 33 and 34 use Dark1 with a 20000 tint. Styles 35
		// to 40 use Accent1 to Accent6 in order. Styles 41 to 48 reach the final return.
		if (this.themeIndex <= 32) {
			return PropertyRef.ofIndex(1, ColorValue
					.colorRef(ColorScheme.ThemeColorSlot.Background1));
		}
		if (this.themeIndex <= 34) {
			return PropertyRef.ofIndex(1, ColorValue.colorRef(
					ColorScheme.ThemeColorSlot.Dark1, ImmutableList.of(new Tint(20000))));
		}
		if (this.themeIndex == 35) {
			return PropertyRef.ofIndex(1, ColorValue
					.colorRef(ColorScheme.ThemeColorSlot.Accent1));
		}
		if (this.themeIndex == 36) {
			return PropertyRef.ofIndex(1, ColorValue
					.colorRef(ColorScheme.ThemeColorSlot.Accent2));
		}
		if (this.themeIndex == 37) {
			return PropertyRef.ofIndex(1, ColorValue
					.colorRef(ColorScheme.ThemeColorSlot.Accent3));
		}
		if (this.themeIndex == 38) {
			return PropertyRef.ofIndex(1, ColorValue
					.colorRef(ColorScheme.ThemeColorSlot.Accent4));
		}
		if (this.themeIndex == 39) {
			return PropertyRef.ofIndex(1, ColorValue
					.colorRef(ColorScheme.ThemeColorSlot.Accent5));
		}
		if (this.themeIndex == 40) {
			return PropertyRef.ofIndex(1, ColorValue
					.colorRef(ColorScheme.ThemeColorSlot.Accent6));
		}
		// The float 0.95F is slightly below 0.95, so the cast gives a tint of 94999, not 95000.
		return PropertyRef.ofIndex(1, ColorValue.colorRef(
				ColorScheme.ThemeColorSlot.Dark1, ImmutableList.of(new Tint((int) (0.95F * 100000.0)))));
	}

	@Override
	@Nonnull
	public final PropertyValue getOrigin() {
		return PropertyValue.ofIndex(1, this.textPalette.getTextColor());
	}

	@Override
	@Nonnull
	public final PropertyValue getCenter() {
		return PropertyValue.ofIndex(1, this.textPalette.getTextColor());
	}

	@Override
	@Nonnull
	public final PropertyValue getSize() {
        // Styles up to 40 tint Text1 at 50000. Higher styles use 0.9F, which is slightly below
        // 0.9, so the cast gives 89999.
        float f;
        if (themeIndex <= 40)
            f = 0.5F;
        else
            f = 0.9F;
        return PropertyValue.ofIndex(1, ColorValue.colorRef(
                ColorScheme.ThemeColorSlot.Text1, com.google.common.collect.ImmutableList.of(new Tint((int) ((double) f * 100000D)))));
	}

	@Override
	@Nonnull
	public final PropertyValue getCell(int col, int index) {
		// v stays null for styles 1 to 8, 17 to 32 and 41 to 48. These are exactly the styles
		// given occ 0 below.
		ColorValue v = null;
		if (this.themeIndex >= 9 && this.themeIndex <= 16) {
			v = ColorValue.colorRef(ColorScheme.ThemeColorSlot.Light1);
		} else if (this.themeIndex == 33) {
			v = ColorValue.colorRef(ColorScheme.ThemeColorSlot.Dark1, ImmutableList.of(new Shade(50000)));
		} else if (this.themeIndex == 34) {
			// Style 34 shades each cell's accent through ShadePalette variant 3.
			v = this.accentPalette.shader.shadeColor(3, col, index);
		} else if ((this.themeIndex >= 35) && (this.themeIndex <= 40)) {
			ColorScheme.ThemeColorSlot slot = null;
			// Maps style 35 to Accent1 and style 40 to Accent6.
			switch (this.themeIndex - 35) {
			case 0:
				slot = ColorScheme.ThemeColorSlot.Accent1;
				break;
			case 1:
				slot = ColorScheme.ThemeColorSlot.Accent2;
				break;
			case 2:
				slot = ColorScheme.ThemeColorSlot.Accent3;
				break;
			case 3:
				slot = ColorScheme.ThemeColorSlot.Accent4;
				break;
			case 4:
				slot = ColorScheme.ThemeColorSlot.Accent5;
				break;
			case 5:
				slot = ColorScheme.ThemeColorSlot.Accent6;
				break;
			default:
				throw new IllegalStateException();
			}
			// the cell uses the accent color darkened by a 50000 shade
			v = ColorValue.colorRef(slot, ImmutableList.of(new Shade(50000)));
		}

		int occ = 1;
		if ((this.themeIndex <= 8) || ((this.themeIndex > 16) && ((this.themeIndex <= 32) || (this.themeIndex > 40)))) {
			occ = 0;
		}
		return PropertyValue.ofIndex(occ, v);
	}

	@Override
	@Nonnull
	public final PropertyRef getRowRange(int col, int index) {
		ColorValue v = accentPalette.pickAccentColor(col, index);
		// occ is 3 for styles 17 to 32 and 41 to 48, and 1 otherwise.
		int occ = 1;
		if ((themeIndex > 16) && ((themeIndex <= 32) || (themeIndex > 40)))
			occ = 3;
		return PropertyRef.ofIndex(occ, v);
	}

	@Override
	@Nonnull
	public final PropertyRef getColRange(int col, int index) {
		ColorValue v = accentPalette.pickAccentColor(col, index);
		int occ = 1;
		// Only styles 18, 26 and 42 use occ 3.
		if ((themeIndex == 18) || (themeIndex == 26) || (themeIndex == 42))
			occ = 3;
		return PropertyRef.ofIndex(occ, v);
	}

	@Override
	@Nonnull
	public final PropertyValue getOffset(int index, int count) {
		ColorValue color = this.accentPalette.pickAccentColor(index, count);
		// The offset index is 1 for every style.
		int occ = 1;
		return PropertyValue.ofIndex(occ, color);
	}

	/**
	 * Chooses a series color from the style number, the series position and the series count.
	 */
	private final class AccentPalette {
		ShadePalette shader;

		private AccentPalette() {
			this.shader = new ThemeColorScheme.ShadePalette();
		}

		public final ColorValue pickAccentColor(int idx1, int idx2) {

			int size = idx2;

			ColorValue color = null;
			// Styles 1, 9, 17, 25 and 33 use gray variant 1. Styles 2, 10, 18, 26, 34 and 42 use
			// accent-cycle variant 2. Style 41 uses gray variant 4. All other styles fall to the
			// default branch and take one accent color.
			switch (themeIndex) {
			case 1:
			case 9:
			case 17:
			case 25:
			case 33:
				color = shader.shadeColor(1, idx1, size);
				break;
			case 2:
			case 10:
			case 18:
			case 26:
			case 34:
			case 42:
				color = shader.shadeColor(2, idx1, size);
				break;
			case 41:
				color = shader.shadeColor(4, idx1, size);
				break;
			default:
				ColorScheme.ThemeColorSlot colorSlot = null;
				// Maps the style's place in its block of eight to an accent, so styles 3, 11 and
				// 43 map to Accent1 and style 8 maps to Accent6.
				switch ((themeIndex - 1) % 8 - 2) {
				case 0:
					colorSlot = ColorScheme.ThemeColorSlot.Accent1;
					break;
				case 1:
					colorSlot = ColorScheme.ThemeColorSlot.Accent2;
					break;
				case 2:
					colorSlot = ColorScheme.ThemeColorSlot.Accent3;
					break;
				case 3:
					colorSlot = ColorScheme.ThemeColorSlot.Accent4;
					break;
				case 4:
					colorSlot = ColorScheme.ThemeColorSlot.Accent5;
					break;
				case 5:
					colorSlot = ColorScheme.ThemeColorSlot.Accent6;
					break;
				default:
					throw new IllegalStateException();
				}

				// p rises linearly from near -0.7 toward 0.7 with position. For example, with idx2
				// = 3: idx1 = 0 gives p = 1/5 × 1.4 − 0.7 = −0.42, a shade of about 58000, and
				// idx1 = 2 gives p = 0.14, a tint of about 86000.
				float p = (idx1 + 1) / (float) (idx2 + 2) * 1.4F - 0.7F;
				// A negative p darkens with a shade of 100000 × (1 + p). Zero or a positive p
				// lightens with a tint of 100000 × (1 − p), so p = 0 leaves the color unchanged.
				ColorTransform st = p < 0.0D ? new Shade((int) (100000.0D * (1.0F + p))) : new Tint((int) (100000.0D * (1.0F - p)));
				return ColorValue.colorRef(colorSlot, ImmutableList.of(st));

			}

			return color;
		}

	}

	private final class ShadePalette {
		private ShadePalette() {
		}

		/**
		 * on is split into a position in a cycle of six (major) and a round number (minor), and
		 * count / 6 rounds spread the lightness as in AccentPalette. For example, on = 7 and count
		 * = 12 give major 1, minor 1 and p = 2/4 × 1.4 − 0.7 = 0, a tint of 100000. A negative on
		 * gives a negative major.
		 */
		public final ColorValue shadeColor(int occ, int on, int count) {

			int major = on % 6;
			int minor = on / 6;
			int count1 = count / 6;
			float p = (minor + 1) / (float) (count1 + 2) * 1.4F - 0.7F;
			ColorTransform in = p < 0.0D ? new Shade((int) (100000.0D * (1.0F + p))) : new Tint((int) (100000.0D * (1.0F - p)));

			// Variant 1 tints Dark1 by a fixed gray step per position and then applies the round's
			// transform. Variant 4 does the same with lighter steps at positions 0 and 3. Variant
			// 2 cycles Accent1 to Accent6. Variant 3 cycles them darkened by a 50000 shade. Any
			// other variant number throws.
			switch (occ) {
			case 1:
				float f = 1.0F;
				switch (major) {
				case 0:
					f = 0.885F;
					break;
				case 1:
					f = 0.55F;
					break;
				case 2:
					f = 0.78F;
					break;
				case 3:
					f = 0.925F;
					break;
				case 4:
					f = 0.7F;
					break;
				case 5:
					f = 0.3F;
				}

				return ColorValue.colorRef(ColorScheme.ThemeColorSlot.Dark1, ImmutableList.of(new Tint((int) (100000.0D * f)), in));
			case 4:
				f = 1.0F;
				switch (major) {
				case 0:
					f = 0.05F;
					break;
				case 1:
					f = 0.55F;
					break;
				case 2:
					f = 0.78F;
					break;
				case 3:
					f = 0.15F;
					break;
				case 4:
					f = 0.7F;
					break;
				case 5:
					f = 0.3F;
				}

				return ColorValue.colorRef(ColorScheme.ThemeColorSlot.Dark1, ImmutableList.of(new Tint((int) (100000.0D * f)), in));
			case 2:
				ColorScheme.ThemeColorSlot colorSlot = null;
				switch (major) {
				case 0:
					colorSlot = ColorScheme.ThemeColorSlot.Accent1;
					break;
				case 1:
					colorSlot = ColorScheme.ThemeColorSlot.Accent2;
					break;
				case 2:
					colorSlot = ColorScheme.ThemeColorSlot.Accent3;
					break;
				case 3:
					colorSlot = ColorScheme.ThemeColorSlot.Accent4;
					break;
				case 4:
					colorSlot = ColorScheme.ThemeColorSlot.Accent5;
					break;
				case 5:
					colorSlot = ColorScheme.ThemeColorSlot.Accent6;
					break;
				default:
					throw new IllegalStateException();
				}

				return ColorValue.colorRef(colorSlot, ImmutableList.of(in));
			case 3:
				colorSlot = null;
				switch (major) {
				case 0:
					colorSlot = ColorScheme.ThemeColorSlot.Accent1;
					break;
				case 1:
					colorSlot = ColorScheme.ThemeColorSlot.Accent2;
					break;
				case 2:
					colorSlot = ColorScheme.ThemeColorSlot.Accent3;
					break;
				case 3:
					colorSlot = ColorScheme.ThemeColorSlot.Accent4;
					break;
				case 4:
					colorSlot = ColorScheme.ThemeColorSlot.Accent5;
					break;
				case 5:
					colorSlot = ColorScheme.ThemeColorSlot.Accent6;
					break;
				default:
					throw new IllegalStateException();
				}

				return ColorValue.colorRef(colorSlot, ImmutableList.of(new Shade(50000), in));
			}

			throw new IllegalStateException();
		}

	}

	private final class BackgroundPalette {
		private BackgroundPalette() {
		}
	}

	private final class EffectPalette {
		private EffectPalette() {
		}
	}

	private final class TextPalette {
		private TextPalette() {
		}

		public final ColorValue getTextColor() {
			ColorValue c = null;
			// Styles up to 32 use Text1, and higher styles use Dark1.
			if (themeIndex <= 32) {
				c = ColorValue.colorRef(ColorScheme.ThemeColorSlot.Text1);
			} else {
				c = ColorValue.colorRef(ColorScheme.ThemeColorSlot.Dark1);
			}
			return c;
		}
	}
}
