/*
 * Wraps a 16-bit mask whose three lowest bits answer the wrap and overflow queries, and lets
 * callers set or clear any bits of it.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class BitFlags {
	short flags;

	public BitFlags() {
	}

	public BitFlags(final short b) {
		this.flags = b;
	}

	/**
	 * m is cast to short, so only its low 16 bits can change the mask.
	 */
	public final void setFlag(final int m, final boolean v) {
		if (v) {
			this.flags |= (short) m;
		} else {
			this.flags &= (short) ~m;
		}
	}

	public final boolean isCharWrap() {
		return (this.flags & 0x1) != 0x0;
	}

	public final boolean isWordWrap() {
		return (this.flags & 0x2) != 0x0;
	}

	public final boolean isOverflow() {
		return (this.flags & 0x4) != 0x0;
	}
}
