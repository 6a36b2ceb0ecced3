package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.wio.docmodel.base.UnknownData;

public final class BaseOffsets {
	/**
	 * Republishes UnknownData.minValue, the first stream-source code, under this package.
	 */
	public static final int BASE_OFFSET = UnknownData.minValue;
}
