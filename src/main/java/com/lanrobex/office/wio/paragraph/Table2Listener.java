package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Table2;

/**
 * Callback through which a parsed Table2 is returned to its parent.
 */
public interface Table2Listener {
    void accept(Table2 value);
}
