/*
 * Property list subclass that passes its ArrayList straight to PropertyList.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.util.ArrayList;

public final class PointListBase extends PropertyList {

	public PointListBase(ArrayList value) {
		super(value);
	}
}
