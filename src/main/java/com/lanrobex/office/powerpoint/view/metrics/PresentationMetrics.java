/*
 * Supplies metrics for a presentation view. The base class reads display values from the view's
 * context. Typefaces are looked up on every call through the slide currently shown. One text
 * measurer, built in the constructor with these metrics, is handed to every caller.
 */
package com.lanrobex.office.powerpoint.view.metrics;

import android.graphics.Typeface;

import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideView;

/**
 * Metrics of a presentation view: densities from the view's display, typefaces from the font
 * library of the presentation whose slide the view shows, and one text measurer.
 */
public final class PresentationMetrics extends AbstractMetrics {
	private final PresentationView view;
	private final TextMeasurer textMeasurer;

	public PresentationMetrics(PresentationView view) {
		super(view.getContext());
		this.view = view;
		this.textMeasurer = new TextMeasurer(this);
	}

	/**
	 * Before a slide is shown there is no font library, so the system typeface of that name is
	 * used.
	 */
	@Override
	public final Typeface getTypeface(String fontName) {
		// Checked on every call, so typefaces switch to the font library as soon as a slide with a
		// presentation and a library is shown.
		SlideView slide = view.getContentView();
		if (slide != null && slide.getPresentation() != null
				&& slide.getPresentation().getFontLibrary() != null)
			return slide.getPresentation().getFontLibrary().getTypeface(fontName);
		return Typeface.create(fontName, Typeface.NORMAL);
	}

	@Override
	public final TextMeasurer getTextMeasurer() {
		return textMeasurer;
	}
}
