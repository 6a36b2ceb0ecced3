/*
 * Base of laid-out spans, each reporting height, length, width and an iterator over any children;
 * toString shows class and length.
 */
package com.lanrobex.office.powerpoint.view.layout;

public abstract  class TextSpan {

	public TextSpan() {
		super();
	}

	public abstract int getHeight();
	public abstract int getLength();
	public abstract int getWidth();
	public abstract SpanIterator iteratorAt(int offset);
	
	@Override
	public String toString() {
		return new StringBuilder(getClass().getSimpleName()).append(": [length = ").append(getLength()).append("]").toString();
	}
}
