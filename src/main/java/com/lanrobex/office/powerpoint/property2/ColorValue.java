/*
 * Builds colour property values and turns them into Android ARGB ints against a colour scheme. The
 * static factories build an RgbValue from percent, hex, ARGB or HSL input, or a reference to a
 * system colour, a theme slot or a preset. Each factory can also attach an ordered list of
 * ColorTransform steps. resolve first asks the subclass for a base colour through computeValue,
 * then runs the transform list over it in order. Each subclass matches others on its base colour
 * source alone. The transform list is not part of that comparison.
 */
package com.lanrobex.office.powerpoint.property2;

import android.graphics.Color;

import com.google.common.collect.ImmutableList;
import com.lanrobex.office.powerpoint.ExtractOptions.SessionOption;
import com.lanrobex.office.powerpoint.color.transform.AlphaSet;
import com.lanrobex.office.powerpoint.color.transform.ColorTransform;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ThemeColorSlot;
import com.lanrobex.office.powerpoint.style.enums.PresetColor;

import javax.annotation.Nullable;

public abstract class ColorValue implements PropertyValue {

	/**
	 * Each channel is scaled so 100000 means full intensity, using integer math, e.g. red = 50000
	 * gives 50000 * 255 / 100000 = 127 after truncation.
	 */
	public static ColorValue rgbPercent(int red, int green, int blue) {
		return new RgbValue(RgbValue.ColorModel.RgbColorModelPercentage, Color.rgb(red * 255 / 100000, green * 255 / 100000, blue * 255 / 100000));
	}

	public static ColorValue rgbPercent(int red, int green, int blue, ImmutableList<? extends ColorTransform> transform) {
		return new RgbValue(Color.rgb(red * 255 / 100000, green * 255 / 100000, blue * 255 / 100000), transform);
	}

	/**
	 * Only the low 24 bits are read and Color.rgb sets alpha to 255, so any alpha bits in rgb are
	 * dropped.
	 */
	public static ColorValue rgbHex(int rgb) {
		return new RgbValue(RgbValue.ColorModel.RgbColorModelHex, Color.rgb(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF));
	}

	/**
	 * Unlike rgbHex, the top byte is kept as the alpha channel.
	 */
	public static ColorValue argb(int rgb) {
		return new RgbValue(RgbValue.ColorModel.RgbColorModelHex, Color.argb(rgb >> 24 & 0xFF, rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF));
	}

	public static ColorValue rgbHex(int rgb, @Nullable ImmutableList<? extends ColorTransform> transform) {
		return new RgbValue(Color.rgb(rgb >> 16 & 0xFF, rgb >> 8 & 0xFF, rgb & 0xFF), transform);
	}

	/**
	 * The colour is built opaque-or-not from rgb's top byte, then an AlphaSet replaces any
	 * transform list. A 0–255 alpha is scaled to 0–100000, e.g. alpha 128 gives 128 * 100000 /
	 * 255.0 = 50196.
	 */
	public static ColorValue withAlpha(int alpha, int rgb) {
		ColorValue result = argb(rgb);
		int a = (int) (alpha * 1000 * 100 / 255.0);
		result.transform = ImmutableList.of(new AlphaSet(a));
		return result;
	}

	/**
	 * Zero saturation is a grey, so one lightness value feeds all three channels.
	 */
	public static ColorValue hsl(int h, int s, int l) {
		if (s == 0) {
			// Integer division by 1000 drops the thousandths before the float division, e.g. l =
			// 50000 gives 50 / 100.0f = 0.5, times 255 = 127.5, cast to 127.
			int v = (int) (l / 1000 / 100.0f * 255);

			return new RgbValue(RgbValue.ColorModel.HslColor, Color.rgb(v, v, v));
		} else {
			// The integer division keeps whole degrees only, and the later division by 360 turns
			// them into a fraction of a turn, e.g. h = 7200000 gives 120, then 0.333.
			float hue = h / 60000;
			float l1 = l / 1000 / 100.0f;
			float s1 = s / 1000 / 100.0f;

			float tmp2;
			// tmp2 is the upper bound of the channel range and tmp1 the lower bound. The formula
			// for tmp2 depends on whether lightness is under half.
			if (l1 < 0.5)
				tmp2 = l1 * (1 + s1);
			else
				tmp2 = (l1 + s1) - (l1 * s1);

			float tmp1 = 2 * l1 - tmp2;

			hue = hue / 360;

			// Red sits a third of a turn ahead of the hue and blue a third behind, so the same
			// piecewise curve serves all three channels.
			float tmpR = hue + 0.33333334f;
			float tmpG = hue;
			float tmpB = hue - 0.33333334f;

			// Each offset hue is wrapped back into 0..1 so the piecewise test below covers it.
			if (tmpR < 0)
				tmpR += 1;
			if (tmpG < 0)
				tmpG += 1;
			if (tmpB < 0)
				tmpB += 1;

			if (tmpR > 1)
				tmpR -= 1f;
			if (tmpG > 1)
				tmpG -= 1f;
			if (tmpB > 1)
				tmpB -= 1f;

			float r, g, b;
			// The channel rises from tmp1 to tmp2 over the first sixth of the turn, stays at tmp2
			// up to half, and falls back to tmp1 by two thirds. Outside that range it stays at
			// tmp1.
			if (tmpR < 0.16666667f)
				r = tmp1 + ((tmp2 - tmp1) * 6.0f * tmpR);
			else if (tmpR >= 0.16666667f && tmpR < 0.5f)
				r = tmp2;
			else if (0.5f <= tmpR && tmpR < 0.6666667f)
				r = tmp1 + ((tmp2 - tmp1) * 6.0f * (0.6666667f - tmpR));
			else
				r = tmp1;

			if (tmpG < 0.16666667f)
				g = tmp1 + ((tmp2 - tmp1) * 6.0f * tmpG);
			else if (tmpG >= 0.16666667f && tmpG < 0.5f)
				g = tmp2;
			else if (0.5f <= tmpG && tmpG < 0.6666667f)
				g = tmp1 + ((tmp2 - tmp1) * 6.0f * (0.6666667f - tmpG));
			else
				g = tmp1;

			if (tmpB < 0.16666667f)
				b = tmp1 + ((tmp2 - tmp1) * 6.0f * tmpB);
			else if (tmpB >= 0.16666667f && tmpB < 0.5f)
				b = tmp2;
			else if (0.5f <= tmpB && tmpB < 0.6666667f)
				b = tmp1 + ((tmp2 - tmp1) * 6.0f * (0.6666667f - tmpB));
			else
				b = tmp1;

			// Worked case h = 0, s = 100000, l = 50000: tmp2 = 0.5 + 1 - 0.5 = 1 and tmp1 = 0.
			// Red's offset of a third lands on the flat part, giving 255, and green and blue come
			// out at 0, so the result is pure red.
			return new RgbValue(RgbValue.ColorModel.HslColor, Color.rgb((int) (r * 255), (int) (g * 255), (int) (b * 255)));
		}
	}

	/**
	 * Same HSL conversion as the overload above, with the given transform list attached to the
	 * result.
	 */
	public static ColorValue hsl(int h, int s, int l, ImmutableList<? extends ColorTransform> transform) {
		if (s == 0) {
			int v = (int) (l / 1000 / 100.0f * 255);

			return new RgbValue(Color.rgb(v, v, v), transform);
		} else {
			float hue = h / 60000;
			float l1 = l / 1000 / 100.0f;
			float s1 = s / 1000 / 100.0f;

			float tmp2;
			if (l1 < 0.5)
				tmp2 = l1 * (1 + s1);
			else
				tmp2 = (l1 + s1) - (l1 * s1);

			float tmp1 = 2 * l1 - tmp2;

			hue = hue / 360;

			float tmpR = hue + 0.33333334f;
			float tmpG = hue;
			float tmpB = hue - 0.33333334f;

			if (tmpR < 0)
				tmpR += 1;
			if (tmpG < 0)
				tmpG += 1;
			if (tmpB < 0)
				tmpB += 1;

			if (tmpR > 1)
				tmpR -= 1f;
			if (tmpG > 1)
				tmpG -= 1f;
			if (tmpB > 1)
				tmpB -= 1f;

			float r, g, b;
			if (tmpR < 0.16666667f)
				r = tmp1 + ((tmp2 - tmp1) * 6.0f * tmpR);
			else if (tmpR >= 0.16666667f && tmpR < 0.5f)
				r = tmp2;
			else if (0.5f <= tmpR && tmpR < 0.6666667f)
				r = tmp1 + ((tmp2 - tmp1) * 6.0f * (0.6666667f - tmpR));
			else
				r = tmp1;

			if (tmpG < 0.16666667f)
				g = tmp1 + ((tmp2 - tmp1) * 6.0f * tmpG);
			else if (tmpG >= 0.16666667f && tmpG < 0.5f)
				g = tmp2;
			else if (0.5f <= tmpG && tmpG < 0.6666667f)
				g = tmp1 + ((tmp2 - tmp1) * 6.0f * (0.6666667f - tmpG));
			else
				g = tmp1;

			if (tmpB < 0.16666667f)
				b = tmp1 + ((tmp2 - tmp1) * 6.0f * tmpB);
			else if (tmpB >= 0.16666667f && tmpB < 0.5f)
				b = tmp2;
			else if (0.5f <= tmpB && tmpB < 0.6666667f)
				b = tmp1 + ((tmp2 - tmp1) * 6.0f * (0.6666667f - tmpB));
			else
				b = tmp1;

			return new RgbValue(Color.rgb((int) (r * 255), (int) (g * 255), (int) (b * 255)), transform);
		}
	}

	public static ColorValue systemColor(SessionOption systemColor) {
		return new SystemColorValue(systemColor, (Integer) null);
	}

	public static ColorValue systemColor(SessionOption systemColor, ImmutableList<? extends ColorTransform> transform) {
		return new SystemColorValue(systemColor, transform);
	}

	public static ColorValue colorRef(ThemeColorSlot colorRef) {
		return new ColorRef(colorRef);
	}

	public static ColorValue colorRef(ThemeColorSlot colorRef, ImmutableList<? extends ColorTransform> transform) {
		return new ColorRef(colorRef, transform);
	}

	public static ColorValue preset(PresetColor presetColor) {
		return new SchemeColorValue(presetColor);
	}

	public static ColorValue preset(PresetColor presetColor, ImmutableList<? extends ColorTransform> transform) {
		return new SchemeColorValue(presetColor, transform);
	}

	/**
	 * Shared constants built with argb, so the top byte is alpha. TRANSPARENT has alpha 0.
	 */
	public static final ColorValue TRANSPARENT = ColorValue.argb(0x00000000);

	public static final ColorValue BLACK = ColorValue.argb(0xFF000000);

	public static final ColorValue RED = ColorValue.argb(0xFFFF0000);

	public static final ColorValue WHITE = ColorValue.argb(0xFFFFFFFF);

	/**
	 * Ordered steps applied after the base colour. Null means resolve returns the base colour
	 * unchanged.
	 */
	private ImmutableList<? extends ColorTransform> transform;

	public ColorValue() {
	}

	public ColorValue(ImmutableList<? extends ColorTransform> transform) {
		this.transform = transform;
	}

	/**
	 * 给定的颜色方案，计算这个颜色颜色。
	 */
	public final int resolve(ColorScheme colorScheme) {
		// The base colour comes from the subclass, and each transform then takes the previous
		// output as its input. Order matters, e.g. an alpha set before a later step is seen by
		// that step.
		int color = computeValue(colorScheme);

		if (transform != null) {
			for (int i = 0; i < transform.size(); i++) {
				ColorTransform t = transform.get(i);
				color = t.transform(color);
			}
		}

		return color;
	}

	/**
	 * 给定颜色方案，计算颜色，还没应用变换。
	 */
	protected abstract int computeValue(ColorScheme scheme);

	public static class RgbValue extends ColorValue {

		private int rgb;

		RgbValue(ColorModel rgbColorModelHex, int rgbValue) {
			// Builds the value with a null transform list, so resolve returns the rgb unchanged.
			this(rgbValue, null);
		}

		RgbValue(int rgbValue, ImmutableList<? extends ColorTransform> transform) {
			super(transform);
			this.rgb = rgbValue;
		}

		@Override
		public final boolean matches(PropertyValue other) {
			if (RgbValue.class.isInstance(other)) {
				RgbValue otherRgbValue = (RgbValue) other;
				// Only the stored ARGB int is compared. Two values with different transform lists
				// but the same base colour match.
				return rgb == otherRgbValue.rgb;
			}
			return false;
		}

		@Override
		protected final int computeValue(ColorScheme scheme) {
			return rgb;
		}

		@Override
		public String toString() {
			return "( 0x" + Integer.toHexString(rgb) + " )";
		}

		public static enum ColorModel {
			RgbColorModelPercentage, HslColor, RgbColorModelHex
		}

	}

	public static class SystemColorValue extends ColorValue {

		private Integer resolvedValue;

		private SessionOption sysColor;

		SystemColorValue(SessionOption sysColor, Integer resolvedValue) {
			this(sysColor, (ImmutableList<ColorTransform>) null);
		}

		SystemColorValue(SessionOption sysColor, ImmutableList<? extends ColorTransform> transform) {
			super(transform);
			this.sysColor = sysColor;
		}

		@Override
		public final boolean matches(PropertyValue other) {
			if (SystemColorValue.class.isInstance(other)) {
				SystemColorValue otherSystemColorValue = (SystemColorValue) other;
				return otherSystemColorValue.sysColor == this.sysColor;
			}
			return false;
		}

		@Override
		public String toString() {
			return "SysColor(" + sysColor + ")";
		}

		@Override
		protected final int computeValue(ColorScheme scheme) {
			// With no resolved value held, the result is the transparent constant resolved against
			// the scheme, that is alpha 0.
			return resolvedValue != null ? resolvedValue : TRANSPARENT.resolve(scheme);
		}
	}

	public static class ColorRef extends ColorValue {

		private ThemeColorSlot colorRef;

		ColorRef(ThemeColorSlot colorRef) {
			this(colorRef, null);
		}

		ColorRef(ThemeColorSlot colorRef, ImmutableList<? extends ColorTransform> transform) {
			super(transform);
			this.colorRef = colorRef;
		}

		@Override
		protected final int computeValue(ColorScheme scheme) {
			// Looks up the scheme's colour for this slot and resolves it, including that colour's
			// own transforms. This reference's transforms are then applied on top by resolve.
			return scheme.getColor(colorRef).resolve(scheme);
		}

		@Override
		public final boolean matches(PropertyValue other) {
			if (ColorRef.class.isInstance(other)) {
				ColorRef otherColorRef = (ColorRef) other;
				return colorRef == otherColorRef.colorRef;
			}
			return false;
		}

		@Override
		public String toString() {
			return "Color(" + colorRef + ")";
		}
	}

	public static class SchemeColorValue extends ColorValue {

		private PresetColor preset;

		SchemeColorValue(PresetColor preset) {
			this(preset, null);
		}

		SchemeColorValue(PresetColor preset, ImmutableList<? extends ColorTransform> transform) {
			super(transform);
			this.preset = preset;
		}

		@Override
		public final boolean matches(PropertyValue other) {
			return SchemeColorValue.class.isInstance(other) && ((SchemeColorValue) other).preset == preset;
		}

		@Override
		protected final int computeValue(ColorScheme scheme) {
			// The preset supplies a fixed colour, so the scheme argument is not consulted.
			return preset.getValue();
		}
	}

}
