/*
 * Keeps one span open per formatting property while runs are walked in order: update starts the
 * first span at output offset 0, replaceSpan is called at each later run boundary, and createSpan
 * closes the last span. cachedValue holds the value of the open span and startOffset holds its
 * start in the output, so subclasses only supply computeValue and buildSpan.
 */
package com.lanrobex.office.word.loader.spans;

import com.lanrobex.office.boxes.IntBox;
import com.lanrobex.office.wio.docmodel.DocumentContent;
import com.lanrobex.office.wio.docmodel.IndexedCollection;
import com.lanrobex.office.wio.docmodel.base.BaseRunProperties;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;

abstract class AbstractSpanProperty implements SpanProperty
{
	Object cachedValue;
	private int startOffset;

	protected abstract Object computeValue(ParagraphProps para, BaseRunProperties props, IndexedCollection collection);
	protected abstract Object buildSpan(Object cachedValue, DocumentContent content);

	@Override
	public final void update(ParagraphProps para, BaseRunProperties props, IndexedCollection collection, int offset)
	{
		startOffset = 0;
		cachedValue = computeValue(para, props, collection);
	}

	@Override
	public final Object createSpan(DocumentContent content, IntBox startOffsetResult)
	{
		startOffsetResult.value = this.startOffset;
		if (cachedValue != null) {
			return buildSpan(cachedValue, content);
		} else {
			return null;
		}
	}

	@Override
	public final Object replaceSpan(ParagraphProps para, BaseRunProperties props, IndexedCollection collection, int offset, IntBox startOffsetResult)
	{
		Object newValue = computeValue(para, props, collection);
		// Identical or equal values mean the open span just continues, so nothing is emitted and
		// startOffset is kept; e.g. bold runs at 0 and 4 yield one span.
		if (newValue == cachedValue || (newValue != null && cachedValue != null && newValue.equals(cachedValue))) {
			return null;
		}
		startOffsetResult.value = this.startOffset;
		this.startOffset = offset;
		// The old span is emitted from its saved start; when the old value was null nothing is
		// emitted, but the new start is still recorded.
		if (cachedValue != null) {
			Object span = buildSpan(cachedValue, para.section);
			cachedValue = newValue;
			return span;
		} else {
			cachedValue = newValue;
			return null;
		}
	}

}
