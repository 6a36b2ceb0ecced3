/*
 * Callback contract for delivering a ContentRevisionCollector; HyperlinkHandler implements it to
 * collect such nodes.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ContentRevisionCollector;

public interface ContentRevisionCollectorListener {
    void accept(ContentRevisionCollector value);
}
