/*
 * Turns the color object in attribute 108 into a ForegroundColorSpan with its ARGB value; a null
 * property yields no span.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.ForegroundColorSpan;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.base.ColorValue;

final class ForegroundColorProperty extends IdSpanProperty {
	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		ColorValue colorVal = (ColorValue)cachedValue;
		return new ForegroundColorSpan(colorVal.getArgb());
	}
	@Override
	protected final int getAttributeId() {
		return 108;
	}
}
