/*
 * Emits a StrikethroughSpan for a nonzero attribute 114; a zero value is still cached but builds
 * no span.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.StrikethroughSpan;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

// Strike through
final class StrikethroughProperty extends IdSpanProperty {
	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		IntProperty apply = (IntProperty)cachedValue;
		return apply.getValue() != 0 ? new StrikethroughSpan() : null;
	}
	@Override
	protected final int getAttributeId() {
		return 114;
	}
}
