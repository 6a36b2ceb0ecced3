/*
 * Defines the callback that receives a finished table row as a Paragraph2.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Paragraph2;

/**
 * Callback that receives the finished row node.
 */
public interface TableRowSink
{
    void accept(final Paragraph2 p0);
}
