package com.lanrobex.office.powerpoint.render;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.tablecontainer.TextSource;
import com.lanrobex.office.powerpoint.span.ParagraphStyle;
import com.lanrobex.office.powerpoint.span.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.view.layout.ListLevels;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Per-paragraph state shared while laying out text.
 */
final class ParagraphLayoutState {

	/** Metrics for layout (used for unit conversion) */ 
	Metrics view;

	/** Color scheme to use while laying out runs. */
	ColorScheme target;
	
	/** Paragraph style for current layout */
	ParagraphStyle run;

	/** Paragraph properties for current layout */
	SpanPropertiesGetter paragraph;
	
	/** Text model being laid out. */
	TextSource model;

	/** Reset at the start of each paragraph. */
	public boolean firstParagraph;

	/** available width */
	int availableWidth;

	/**
	 * Carries list numbering from one bulleted paragraph to the next; null means no numbered list
	 * is running.
	 */
	public ListLevels bulletLevels = null;
	
	public ParagraphLayoutState(Metrics metrics) {
		this.view = metrics;
	}

	/**
	 * Spacing units and values of a paragraph.
	 */
	static final class Spacing {
		
		int left, top, right, bottom, first, last;
		
		public Spacing(ParagraphStyle paragraph) {
			// The field names do not match what they hold: left and top take the line spacing unit
			// and value, right and bottom the space before (property 213, read by the getSpaceAfter
			// getters), first and last the space after (property 214).
			left = paragraph.getLineSpacingValue();
			top = paragraph.getLineSpacingPoints();
			
			right = paragraph.getSpaceAfterValue();
			bottom = paragraph.getSpaceAfterPoints();
			
			first = paragraph.getBulletSizeValue();
			last = paragraph.getBulletSizePoints();
		}
		
		/** Unit 3 is an absolute value; any other unit is a fraction (in 1/100000) of the key. */
		static float resolveValue(float key, int type, int value, Metrics view) {
			if (type == 3) {
				return view.hundredthsToPixels(value);
			}
			else {
				// Any unit other than 3 scales the key, so a value of 150000 against a key of 20
				// gives 1.5 * 20 = 30.
				return (value / 100000.0f) * key;
			}
		}
		
	}
	
}
