/*
 * Property map type registered with PropertyNames when the class loads.
 */
package com.lanrobex.office.wio.docmodel.base;

public class CellStyle extends PropertyMap {
	static {
		PropertyNames.registerClass(CellStyle.class);
	}
}
