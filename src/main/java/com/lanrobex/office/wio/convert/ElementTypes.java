package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.base.UnknownData;

public final class ElementTypes {
	/**
	 * Consecutive offsets from ID_BASE; new kinds must take unused offsets so ids stay distinct.
	 */
	public static final int
		PARAGRAPH = UnknownData.ID_BASE + 0,
		CHARACTER = UnknownData.ID_BASE + 1,
		TABLE = UnknownData.ID_BASE + 2,
		NUMBERING = UnknownData.ID_BASE + 3,
		SHAPE = UnknownData.ID_BASE + 4,
		TEXT_BOX = UnknownData.ID_BASE + 5,
		PICTURE = UnknownData.ID_BASE + 6,
		GROUP = UnknownData.ID_BASE + 7;
}
