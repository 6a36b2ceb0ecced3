/*
 * Emits an UnderlineSpan for a nonzero attribute 106; a zero value is still cached but builds no
 * span.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.UnderlineSpan;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

// Underline
final class UnderlineProperty extends IdSpanProperty {
	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		IntProperty uDef = (IntProperty)cachedValue;
		return uDef.getValue() != 0 ? new UnderlineSpan() : null;
	}
	@Override
	protected final int getAttributeId() {
		return 106;
	}
}
