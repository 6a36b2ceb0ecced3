package com.lanrobex.office.powerpoint.paragraph;

public final class ShortPair {
	public short first;
	public short second;

	public ShortPair() {
	}

	public ShortPair(final short first, final short second) {
		this.first = first;
		this.second = second;
	}

	public final short getFirst() {
		return this.first;
	}

	public final short getSecond() {
		return this.second;
	}
}
