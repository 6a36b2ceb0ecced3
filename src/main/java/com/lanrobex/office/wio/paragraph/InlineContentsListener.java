/*
 * Callback contract for InlineContents nodes; HyperlinkHandler implements it to append them.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.InlineContents;

public interface InlineContentsListener {
    void accept(InlineContents value);
}
