package com.lanrobex.office.powerpoint.view.metrics;

import android.graphics.Typeface;

import com.lanrobex.office.FontProvider;

import proguard.annotation.Keep;

/**
 * Converts between document units and pixels and provides typefaces and a
 * text measurer.
 */
public interface Metrics {
	/**
	 * Converts EMUs to pixels using the scaled density dpi.
	 */
	public abstract float emuToPixels(int emu);

    /**
     * Kept by name from shrinking, so it can be called by reflection.
     */
    @Keep
    public abstract void setScale(float scale);

    public abstract float getScaledDensityDpi();

    /**
	 * Converts EMUs to pixels using the unscaled density dpi of the screen.
	 * 
	 * @param l
	 *            A length in EMUs
	 * @return the size in pixels
	 */
	public abstract float emuToDensityPixels(int l);

	/**
	 * Converts EMUs to pixels using the scaled density dpi.
	 * 
	 * @param l
	 *            A length in EMUs
	 * @return the size in pixels
	 */

	public abstract float emuToPixels(long l);

	public abstract float hundredthsToPixels(int hundredths);

	public abstract int pixelsToEmu(float pixels);

	/**
	 * @return the vertical dpi
	 */
	public abstract float getYdpi();

	/**
	 * What a missing font name returns is up to the implementation.
	 */
	public abstract Typeface getTypeface(String fontName);

    public abstract Typeface getTypeface(FontProvider.BuiltinFont builtinFont);

    /**
     * Implementations may return a shared measurer whose font state is changed by every caller.
     */
    public abstract TextMeasurer getTextMeasurer();

	/**
	 * Converts EMUs to pixels.
	 * 
	 * @param emu
	 *            number in emu's
	 * @return the length in pixels
	 */
	@Deprecated
	public abstract float emuToPixelsCompat(int emu);
}
