/*
 * Converts between RGB colors with 0..255 channels and HSL colors whose hue is in degrees and
 * whose saturation and luminance share a 0..255 scale. toHsl takes lightness from the channel
 * extremes and takes hue from whichever channel is largest. toRgb rebuilds two bounding levels
 * from saturation and luminance, then asks hueToChannel for each channel at hue+120, hue and
 * hue−120. A round trip of pure red (255,0,0) gives HSL (0, 255, 127.5) and then (255,0,0) again.
 */
package com.lanrobex.office.powerpoint.color;

/**
 * 颜色转换类
 * 
 */
public final class ColorConverter {

	/**
	 * Transforms a rgb color to a hsl color
	 * 
	 * @param rgb
	 *            the rgb color
	 * @return the hsl color
	 */
	public static HslColor toHsl(RgbColor rgb) {
		if (rgb == null) {
			return null;
		}
		float r = rgb.red;
		float g = rgb.green;
		float b = rgb.blue;
		float min = Math.min(r, Math.min(b, g));
		float max = Math.max(r, Math.max(b, g));
		float delta = max - min;
		// Lightness is the midpoint of the extremes, for example 127.5 for (255,0,0).
		float h = 0, s = 0, l = (max + min) / 2;

		if (delta == 0) {
			s = h = 0; // achromatic
		} else {
			if (l < 128) {
				s = 256 * delta / (max + min);
			} else {
				s = 256 * delta / (512 - max - min);
			}
			// Each d value works out to 60*(max−channel)/delta + 180, so db − dg below equals
			// 60*(g−b)/delta: the offset in degrees inside the sector of the largest channel.
			float dr = (((max - r) * 360 / 6 + 360 * delta / 2) / delta);
			float dg = (((max - g) * 360 / 6 + 360 * delta / 2) / delta);
			float db = (((max - b) * 360 / 6 + 360 * delta / 2) / delta);

			if (r == max) {
				h = db - dg;
			} else if (g == max) {
				h = 120 + dr - db;
			} else if (b == max) {
				h = 240 + dg - dr;
			}

			if (h < 0) {
				h += 360;
			}
			if (h >= 360) {
				h -= 360;
			}

			if (l >= 256) {
				l = 255;
			}
			// For pure red, s computes to 256*255/255 = 256, which this caps at 255.
			if (s >= 256) {
				s = 255;
			}
		}
		return new HslColor(h, s, l);
	}

	/**
	 * Transform a hsl color to a rgb color
	 * 
	 * @param hsl
	 *            the hsl color
	 * @return the rgb color
	 */
	public static RgbColor toRgb(HslColor hsl) {
		if (hsl == null) {
			return null;
		}
		float r, g, b;
		float hue = hsl.hue;
		float saturation = hsl.saturation;
		float luminance = hsl.luminance;
		if (saturation == 0) {
			r = luminance;
			g = luminance;
			b = luminance;
		} else {
			float temp2;
			if (luminance < 128) {
				temp2 = luminance * (256f + saturation) / 256f;
			} else {
				temp2 = (luminance + saturation - (luminance * saturation)
						/ 256f);
			}
			// For luminance 127.5 and saturation 255, temp2 is 127.5*511/256 ≈ 254.5, which the
			// next check lifts to 255, so temp1 = 0 and the channels come out exactly 255 and 0.
			if (temp2 > 255)
				temp2 = Math.round(temp2);
			if (temp2 > 254) {
				temp2 = 255;
			}
			float temp1 = luminance * 2 - temp2;
			float temp3;
			temp3 = hue + 120;
			r = ColorConverter.hueToChannel(temp1, temp2, temp3);
			g = ColorConverter.hueToChannel(temp1, temp2, hue);
			temp3 = hue - 120;
			b = ColorConverter.hueToChannel(temp1, temp2, temp3);
		}
		if (r < 0) {
			r = 0;
		}
		if (r > 255) {
			r = 255;
		}
		if (g < 0) {
			g = 0;
		}
		if (g > 255) {
			g = 255;
		}
		if (b < 0) {
			b = 0;
		}
		if (b > 255) {
			b = 255;
		}
		return new RgbColor(Math.round(r), Math.round(g), Math.round(b));
	}

	/**
	 * Calculate the rgb color channel
	 */
	private static float hueToChannel(float temp1, float temp2, float temp3) {
		float value;

		if (temp3 < 0) {
			temp3 += 360;
		}
		if (temp3 >= 360) {
			temp3 -= 360;
		}

		// The profile rises from temp1 to temp2 over 0..60, holds temp2 up to 180, falls back over
		// 180..240 and stays at temp1 for the rest. One ±360 step is enough because toRgb passes
		// angles within −120..480.
		if (temp3 < 60) {
			value = temp1 + (temp2 - temp1) * temp3 / 60;
		} else if (temp3 < 180) {
			value = temp2;
		} else if (temp3 < 240) {
			value = temp1 + (temp2 - temp1) * (240 - temp3) / 60;
		} else {
			value = temp1;
		}

		return value;
	}
}
