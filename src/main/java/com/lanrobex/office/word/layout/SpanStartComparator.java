/*
 * Sorts RangeMap spans by ascending start offset. Because it implements the raw Comparator, both
 * arguments are cast to RangeMap.Span, and any other element type throws ClassCastException.
 */
package com.lanrobex.office.word.layout;

import com.lanrobex.office.wio.docmodel.copy.RangeMap;

import java.util.Comparator;

/**
 * Orders spans by ascending start.
 */
public final class SpanStartComparator implements Comparator {
	public SpanStartComparator(ParagraphReader pReader) {
		reader = pReader;
	}

	@Override
	public final int compare(Object first, Object second) {
		RangeMap.Span firstSpan = (RangeMap.Span) first;
		RangeMap.Span secondSpan = (RangeMap.Span) second;
		// Subtraction can overflow if the two starts are very far apart.
		return firstSpan.getStart() - secondSpan.getStart();
	}

	/**
	 * Stored by the constructor; compare never reads it.
	 */
	final ParagraphReader reader;
}
