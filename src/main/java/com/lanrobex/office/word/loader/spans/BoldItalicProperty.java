/*
 * Maps the boolean run attributes 105 and 104 to one Typeface style, so a single StyleSpan covers
 * bold, italic or both; a missing attribute counts as false.
 */
package com.lanrobex.office.word.loader.spans;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.IndexedCollection;
import com.lanrobex.office.wio.docmodel.base.BaseRunProperties;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;

//Both bold and italic
final class BoldItalicProperty extends AbstractSpanProperty {
	@Override
	protected final Object computeValue(ParagraphProps para, BaseRunProperties props, IndexedCollection collection) {
		BooleanValue bold = (BooleanValue)props.getProperty(105);
		BooleanValue italic = (BooleanValue)props.getProperty(104);
		boolean boldVal = (bold != null && bold.getValue());
		boolean italicVal = (italic != null && italic.getValue());
		// With neither set the result is null and no span is opened; e.g. 105 true and 104 false
		// gives Typeface.BOLD.
		if (!boldVal && !italicVal) {
			return null;
		} else if (!boldVal) {
			// The Integer is compared with equals in replaceSpan, so consecutive runs with the
			// same style share one span.
			return Integer.valueOf(Typeface.ITALIC);
		} else if (!italicVal) {
			return Integer.valueOf(Typeface.BOLD);
		} else {
			return Integer.valueOf(Typeface.BOLD_ITALIC);
		}
	}
	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		Integer boldAndItalic = (Integer)cachedValue;
		return new StyleSpan(boldAndItalic.intValue());
	}
}
