/*
 * Property list subclass that passes its ArrayList straight to PropertyList.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.util.ArrayList;

public final class PointListAlt extends PropertyList {

	public PointListAlt(ArrayList value) {
		super(value);
	}
}
