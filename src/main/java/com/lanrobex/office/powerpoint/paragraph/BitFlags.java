package com.lanrobex.office.powerpoint.paragraph;

public final class BitFlags {
	short flags;

	public BitFlags() {
	}

	public BitFlags(final short b) {
		this.flags = b;
	}

	public final void setFlag(final int m, final boolean v) {
		if (v) {
			this.flags |= (short) m;
		} else {
			this.flags &= (short) ~m;
		}
	}

	public final boolean isFlag1() {
		return (this.flags & 0x1) != 0x0;
	}

	public final boolean isFlag2() {
		return (this.flags & 0x2) != 0x0;
	}

	public final boolean isFlag4() {
		return (this.flags & 0x4) != 0x0;
	}
}
