/*
 * Turns attribute 112 into vertical-offset spans: value 1 gives a SuperscriptSpan and 2 a
 * SubscriptSpan. Any other value gives null, which the caller treats as no span, though the value
 * stays cached.
 */
package com.lanrobex.office.word.loader.spans;

import android.text.style.MetricAffectingSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;

import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

final class ScriptSpanProperty extends IdSpanProperty {
	@Override
	protected final Object buildSpan(Object cachedValue, DocumentContent content) {
		IntProperty scriptProp = (IntProperty)cachedValue;
		MetricAffectingSpan span = null;
		int val = scriptProp.getValue();
		if (val == 1) {
			span = new SuperscriptSpan();
		} else if (val == 2) {
			span = new SubscriptSpan();
		}
		return span;
	}
	@Override
	protected final int getAttributeId() {
		return 112;
	}
}
