package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.base.UnknownData;

public final class ElementTypes {
	/**
	 * Consecutive offsets from UnknownData.maxValue; new kinds must take unused offsets so ids stay distinct.
	 */
	public static final int
		PARAGRAPH = UnknownData.maxValue + 0,
		CHARACTER = UnknownData.maxValue + 1,
		TABLE = UnknownData.maxValue + 2,
		NUMBERING = UnknownData.maxValue + 3,
		SHAPE = UnknownData.maxValue + 4,
		TEXT_BOX = UnknownData.maxValue + 5,
		PICTURE = UnknownData.maxValue + 6,
		GROUP = UnknownData.maxValue + 7;
}
