/*
 * Has a single method, so the enclosing handler or a lambda can take the row.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlRow;

/**
 * Callback through which a parsed CustomXmlRow is returned to its parent.
 */
public interface CustomXmlRowListener {
    void accept(CustomXmlRow value);
}
