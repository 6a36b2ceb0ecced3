/*
 * One tab stop, made of a position and an alignment, and ordered by position when sorted.
 */
package com.lanrobex.office.powerpoint.property2;

public final class TabStop implements CopyableValue, Comparable {

	private int position;
	private Alignment alignment;

	@Override
	public final int compareTo(Object o) {
		TabStop that = (TabStop) o;
		// Positions 100 and 250 give -150, so the stop at 100 sorts first; an argument that is not
		// a TabStop fails the cast.
		return this.position - that.position;
	}

	public enum Alignment {
		Left, Center, Right, Deceimal,
	}

	public TabStop(int pos, Alignment align) {
		this.position = pos;
		this.alignment = align;
	}

	public final int getPosition() {
		return position;
	}

	public final Alignment getAlignment() {
		return alignment;
	}

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
