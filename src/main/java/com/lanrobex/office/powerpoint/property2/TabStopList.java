/*
 * A ValueList whose items are TabStop values, with no behavior added.
 */
package com.lanrobex.office.powerpoint.property2;

import java.util.List;

public class TabStopList extends ValueList<TabStop> {
	
	public TabStopList(List<TabStop> list) {
		super(list);
	}
}
