/*
 * Picks a run's background color: a nonzero highlight in attribute 119 wins, then the color in
 * attribute 109, and when that color is automatic, the inverse of attribute 108's color; if none
 * of these applies there is no span.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.BackgroundColorSpan;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.IndexedCollection;
import com.lanrobex.office.wio.docmodel.base.BaseRunProperties;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.HighlightColor;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;

final class BackgroundColorProperty extends AbstractSpanProperty {

	@Override
	protected final Object computeValue(ParagraphProps para, BaseRunProperties props,
			IndexedCollection collection) {
		
		HighlightColor highlight = (HighlightColor) props.getProperty(119);
		// A highlight value of 0 falls through to the color attributes.
		if (highlight != null && highlight.getValue() != 0) {
			return highlight.getRgb();
		}

		ColorValue fore = (ColorValue) props.getProperty(109);
		if (fore != null) {
			if (fore.isAuto()) {
				ColorValue back = (ColorValue) props.getProperty(108);
				if (back != null) {
					// Inverse of the color, made opaque
					int opposite = ~(back.getArgb() & 0x00FFFFFF);
					return 0xFF000000 | opposite;
				} else {
					return null;
				}
			} else {
				return fore.getArgb();
			}
		} else {
			return null;
		}
		
	}

	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		Integer val = (Integer)cachedValue;
		return new BackgroundColorSpan(val.intValue());
	}
}
