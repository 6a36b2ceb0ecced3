/*
 * List iterator over text spans that can also be told a span changed size.
 */
package com.lanrobex.office.powerpoint.view.layout;

import java.util.ListIterator;

public interface SpanIterator extends ListIterator<TextSpan> {

	public void invalidate(int widthChanged, int heightChange);
}
