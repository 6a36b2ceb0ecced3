/*
 * Callback contract for Paragraph4 nodes; HyperlinkHandler implements it to append them.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Paragraph4;

public interface Paragraph4Listener {
    void accept(Paragraph4 value);
}
