package com.lanrobex.office.powerpoint.view.metrics;

import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.PresentationContext;

/**
 * Metrics that take typefaces from the presentation's font library and own a
 * single text measurer.
 */
public final class DefaultMetrics extends AbstractMetrics {
	/**
	 * One measurer per metrics instance, created with this, so its typefaces come from this font
	 * library.
	 */
	private TextMeasurer textMeasurer;
	private PresentationContext fontProvider;

	public DefaultMetrics(PresentationContext context) {
		super(context.getContext());
		this.fontProvider = context;
		this.textMeasurer = new TextMeasurer(this);
	}

	@Override
	public final Typeface getTypeface(String fontName) {
		return fontProvider.getFontLibrary().getTypeface(fontName);
	}

	@Override
	public final TextMeasurer getTextMeasurer() {
		return this.textMeasurer;
	}

}
