/*
 * Callback through which HyperlinkHandler delivers a finished hyperlink BlockContainer.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BlockContainer;

public interface HyperlinkListener {
    void accept(BlockContainer value);
}
