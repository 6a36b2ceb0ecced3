/*
 * Callback contract for ParagraphContainer nodes; HyperlinkHandler implements it to collect them.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ParagraphContainer;

public interface ParagraphContainerListener {
    void accept(ParagraphContainer value);
}
