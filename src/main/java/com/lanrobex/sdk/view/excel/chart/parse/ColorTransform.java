/*
 * Converts packed integer colours between RGB and an HSL form scaled to 0–255 per component, and
 * uses that round trip for display colours. applyTint moves a colour's lightness toward white or
 * black. adjustColor brightens, resaturates and hue-shifts a colour according to its dominant
 * channel. The HSL helpers use integer arithmetic, adding a rounding term before each division.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

public final class ColorTransform {

	public static int adjustColor(int theme) {
		int r, g, b, hsl, h, s, l;
		// brighten the middle component, convert to HSL and do transformation
		b = (theme & 0x00FF0000) >> 16;
		g = (theme & 0x0000FF00) >> 8;
		r = (theme & 0x000000FF);
		// Blue comes from bits 16–23 and red from the low byte; a green lying between them is
		// raised 30%, so 100 becomes 130 and 200 is capped at 255.
		if (g <= b && g >= r) {
			g = g * (100 + BRIGHTNESS_FACTOR) / 100;
			if (g > 255)
				g = 255;
		}
		theme = 0xFF000000 | r | (g << 8) | (b << 16) | (theme & 0xFF000000);
		hsl = rgbToHsl(theme);

		// rgbToHsl stores lightness in bits 8–15 and saturation in the low byte, so s here carries
		// lightness and l saturation, the order hslToRgb takes them in.
		h = (hsl & 0x00FF0000) >> 16;
		s = (hsl & 0x0000FF00) >> 8;
		l = hsl & 0x000000FF;
		// Only a low field of at most 179 is boosted: (l + 1) * 80 turns 1 into 160, and any value
		// from 3 up is capped at 255.
		if (l + 1 <= 180) {
			l = (l + 1) * 80;
			if (l > 255)
				l = 255;
			theme = hslToRgb(h, s, l);
			r = (theme & 0x00FF0000) >> 16;
			g = (theme & 0x0000FF00) >> 8;
			b = (theme & 0x000000FF);
			hsl = rgbToHsl(theme);
			h = (hsl & 0x00FF0000) >> 16;
			s = (hsl & 0x0000FF00) >> 8;
			l = hsl & 0x000000FF;
			// shift the color when one component exceeds both others
			// by 50% or more
			if (g >= (r * 150 / 100) && g >= (b * 150 / 100)) {
				h = h * (100 - 11) / 100;
				s = s * (100 - 4) / 100;
				l = l * (100 - 60) / 100;
				s = s * (100 - 10) / 100;
				theme = hslToRgb(h, s, l);
			} else if (r >= (g * 150 / 100) && r >= (b * 150 / 100)) {
				h = h * (100 + 18) / 100;
				if (h > 255)
					h = 255;
				l = l * (100 - 40) / 100;
				s = s * (100 + 67) / 100;
				if (s > 230)
					s = 230;
				s = s * (100 - 10) / 100;
				theme = hslToRgb(h, s, l);
			} else if (b >= (r * 150 / 100) && b >= (g * 150 / 100)) {
				h = h * (100 - 8) / 100;
				l = l * (100 - 58) / 100;
				s = s * (100 - 10) / 100;
				theme = hslToRgb(h, s, l);
			}
		}
		return theme;
	}

	private static int hslToRgb(int h, int s, int l) {
		int q, p, r, g, b;
		if (l == 0x00) {
			r = g = b = s;
		} else {
			if (s > 0x7F) {
				q = (s + l - (s * l + 0x7F) / 0xFF);
			} else {
				q = (s * (l + 0xFF) + 0x7F) / 0xFF;
			}
			// Red and blue sample the hue 85, a third of 255, on either side of green.
			p = 2 * s - q;
			r = hueToChannelComponent(p, q, h + 85);
			g = hueToChannelComponent(p, q, h);
			b = hueToChannelComponent(p, q, h - 85);
		}
		return 0xFF000000 | r << 16 | g << 8 | b;
	}

	private static int hueToChannelComponent(int p, int q, int hue) {
		int tr = p;
		if (hue < 0) {
			hue += 255;
		}
		if (hue > 255) {
			hue = hue - 0xFF;
		}

		// Ramps from p toward q below 42, stays at q below 127, ramps back toward p below 170, and
		// stays p above that.
		if (hue < 255 / 6) {
			tr += ((q - p) * hue + 255 / 12) / (255 / 6);
		} else {
			if (hue < 255 / 2) {
				tr = q;
			} else {
				if (hue < 255 * 2 / 3) {
					tr += ((q - p) * (0xFF * 2 / 3 - hue) + 255 / 12)
							/ (255 / 6);
				}
			}
		}
		return tr;
	}

	private static int rgbToHsl(int theme) {
		int h, s, l;
		int r = (theme & 0x00FF0000) >> 16;
		int g = (theme & 0x0000FF00) >> 8;
		int b = (theme & 0x000000FF);
		int max = max(max(r, g), b);
		int min = min(min(r, g), b);

		// calculate lightness
		l = (max + min) / 2;
		if (max == min) {
			// black and white
			h = s = 0;
		} else {
			if (l > 0x7F) {
				s = ((max - min) * 0xFF + (0x1FE - max - min) / 2)
						/ (0x1FE - max - min);
			} else {
				s = ((max - min) * 0xFF + l) / (max + min);
			}
			// Each channel's distance from max is measured in sixths of 255, rounded; for red 255
			// with green and blue 0, l is 127, s 255, rc 0, gc and bc 42, so h is 0 and the result
			// is 0x7FFF.
			int rc = ((max - r) * (0xFF / 6) + (max - min) / 2) / (max - min);
			int gc = ((max - g) * (0xFF / 6) + (max - min) / 2) / (max - min);
			int bc = ((max - b) * (0xFF / 6) + (max - min) / 2) / (max - min);
			if (r == max) {
				h = bc - gc;
			} else {
				if (g == max) {
					h = 0xFF / 3 + rc - bc;
				} else {
					// blue == max
					h = 0xFF * 2 / 3 + gc - rc;
				}
			}
			if (h < 0)
				h += 0xFF;
			if (h > 0xFF)
				h -= 0xFF;
		}
		return l << 8 | h << 16 | s;
	}

	private static int max(int r, int g) {
		return (r > g) ? r : g;
	}

	private static int min(int r, int g) {
		return (r < g) ? r : g;
	}

	/**
	 * A zero tint returns the colour unchanged; a positive tint moves lightness toward 255, so 100
	 * with tint 0.5 gives 50 + 127.5, truncated to 177; a negative tint scales it down, so -0.25
	 * gives 75.
	 */
	public static int applyTint(double tint, int theme) {
		int h, s, l, hsl;
		if (0 != tint) {
			hsl = rgbToHsl(theme);
			h = (hsl & 0x00FF0000) >> 16;
			s = (hsl & 0x0000FF00) >> 8;
			l = hsl & 0x000000FF;
			if (tint >= 0) {
				s = (int) (s * (1 - tint) + (255 - 255 * (1 - tint)));
			} else {
				s = (int) ((s) * (1 + tint));
			}
			if (s > 255)
				s = 255;
			if (s < 0)
				s = 0;
			theme = hslToRgb(h, s, l);
		}
		return theme;
	}

	private static final int BRIGHTNESS_FACTOR = 30;

}
