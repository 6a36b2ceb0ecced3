/*
 * Callback contract for handing a parsed BlockContainer3 node to its consumer.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BlockContainer3;

public interface BlockContainer3Listener {
    void accept(BlockContainer3 value);
}
