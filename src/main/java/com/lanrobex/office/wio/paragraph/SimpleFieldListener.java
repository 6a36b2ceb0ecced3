/*
 * Callback contract for handing a parsed SimpleField node to its consumer.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.SimpleField;

public interface SimpleFieldListener {
    void accept(SimpleField value);
}
