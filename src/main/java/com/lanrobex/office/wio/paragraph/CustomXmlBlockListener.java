/*
 * Has a single method, so the enclosing handler or a lambda can implement it.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CustomXmlBlock;

/**
 * Callback through which a parsed CustomXmlBlock is returned to its parent.
 */
public interface CustomXmlBlockListener {
    void accept(CustomXmlBlock value);
}
