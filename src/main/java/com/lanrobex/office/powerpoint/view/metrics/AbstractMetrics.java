package com.lanrobex.office.powerpoint.view.metrics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.lanrobex.office.FontProvider;

import javax.annotation.Nonnull;

/**
 * Base metrics that convert between document units and pixels using the
 * display metrics of the given context, optionally scaled.
 */
public abstract class AbstractMetrics implements Metrics {
	private final float ydpi;
	private float scaledDensityDpi;

	private boolean useXdpi;
	private final float densityDpi;
	private float scaledXdpi;
	private final float xdpi;
	private float scale;
	private float scaledYdpi;

	public AbstractMetrics(@Nonnull Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Scale starts at 1, so the scaled dpi values equal the display values until setScale is
		// called.
		scale = 1;
		densityDpi = metrics.densityDpi;
		scaledDensityDpi = metrics.densityDpi;
		xdpi = metrics.xdpi;
		scaledXdpi = metrics.xdpi;
		ydpi = metrics.ydpi;
		scaledYdpi = metrics.ydpi;
	}

	@Override
	public void setScale(float scale) {
		this.scale = scale;
		// The unscaled densityDpi, xdpi and ydpi stay fixed; only the scaled copies follow the
		// scale.
		this.scaledDensityDpi = densityDpi * scale;
		this.scaledXdpi = xdpi * scale;
		this.scaledYdpi = ydpi * scale;
	}

	@Override
	public final float getScaledDensityDpi() {
		return scaledDensityDpi;
	}

	@Override
	public final float getYdpi() {
		return ydpi;
	}

	@Override
	public final float emuToPixels(int l) {
		// 914400 EMUs make one inch, so at 160 dpi and scale 1, 914400 EMUs become 160 pixels.
		return (scaledDensityDpi * l) / 914400f;
	}

	@Override
	public final float emuToPixels(long l) {
		return (scaledDensityDpi * l) / 914400f;
	}

	@Override
	public final float emuToDensityPixels(int l) {
		return (densityDpi * l) / 914400f;
	}

	/**
	 * Converts a length in hundredths of a point to pixels.
	 * 
	 * @return the length in pixels
	 */
	@Override
	public final float hundredthsToPixels(int hundredths) {
		// useXdpi is never set in this class, so the density path is the one taken.
		if (useXdpi) {
			// 7200 hundredths of a point make one inch; at 160 dpi, 7200 becomes 160 pixels.
			return (scaledXdpi * hundredths) / 7200f;
		} else {
			return (scaledDensityDpi * hundredths) / 7200f;
		}
	}

	@Override
	public final int pixelsToEmu(float pixels) {
		// Truncates toward zero, so a round trip through emuToPixels can lose up to one EMU.
		return (int) ((914400f * pixels) / scaledDensityDpi);
	}

	/**
	 * Converts EMUs to pixels using the scaled density dpi.
	 * 
	 * @param emu
	 *            number in emu's
	 * @return the length in pixels
	 */
	@Override
	@Deprecated
	public final float emuToPixelsCompat(int emu) {
		return (scaledDensityDpi * emu) / 914400f;
	}

    @Override
    public final Typeface getTypeface(FontProvider.BuiltinFont font) {
        return getTypeface(font.getFontName());
    }

}
