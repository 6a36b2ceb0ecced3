/*
 * Defines the single callback through which a parsed Ruby model is handed back.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Ruby;

public interface RubyListener {
	void accept(Ruby ruby);
}
