/*
 * Defines the callback that receives a finished table cell as a ContentContainer2.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ContentContainer2;

public interface TableCellListener {
	public void accept(ContentContainer2 cell);
}
