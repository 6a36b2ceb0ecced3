package com.lanrobex.office.powerpoint.flags;

public final class FlaggedValue {

	protected boolean flagged;

	public int index;

	/** Whether a value has been assigned. */
	public final boolean isFlagged() {
		return flagged;
	}

	/** Stores the index and marks the value as assigned. */
	public final void assign(boolean flag, int index) {
		flagged = true;
		this.index = index;
	}
}
