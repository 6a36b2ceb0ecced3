package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.wio.docmodel.base.UnknownData;

public final class BaseOffsets {
	/**
	 * Republishes UnknownData.BASE under this package.
	 */
	public static final int BASE_OFFSET = UnknownData.BASE;
}
