/*
 * Callback contract for handing a parsed Paragraph3 node to its consumer.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Paragraph3;

public interface Paragraph3Listener {
    void accept(Paragraph3 value);
}
