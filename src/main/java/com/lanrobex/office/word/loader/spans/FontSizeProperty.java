/*
 * Scales the size in attribute 107 by the default display density to get pixels for an
 * AbsoluteSizeSpan.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;

import com.lanrobex.office.p.UnitConverter;
import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

final class FontSizeProperty extends IdSpanProperty {
	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		IntProperty fontSizeProp = (IntProperty)cachedValue;
		DisplayMetrics dm = UnitConverter.getDefaultMetrics();
		float fontSize = fontSizeProp.getValue();
		// The cast truncates: density 1.5 and size 11 give 16.5, so the result is 16 pixels.
		int result = (int) (dm.density * fontSize);

		return new AbsoluteSizeSpan(result);
	}
	@Override
	protected final int getAttributeId() {
		return 107;
	}
}
