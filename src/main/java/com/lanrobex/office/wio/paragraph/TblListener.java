/*
 * Defines the callback that receives a finished TableContent once its table is parsed.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.TableContent;

public interface TblListener {
	/**
	 * end of parsing
	 */
	void accept(TableContent table);
}
