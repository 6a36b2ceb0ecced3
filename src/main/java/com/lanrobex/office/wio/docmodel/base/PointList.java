package com.lanrobex.office.wio.docmodel.base;

import java.util.ArrayList;

/**
 * Property value containing a list of Points. (immutable)
 */
public final class PointList extends PropertyList {

	/**
	 * List of IntTriple values held by PropertyList.
	 */
	public PointList(ArrayList<IntTriple> value) {
		super(value);
	}

}
