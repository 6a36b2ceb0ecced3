/*
 * Defines the single callback through which a row-level sdtContent handler returns its finished
 * CellRevisionCollector.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.CellRevisionCollector;

/**
 * Receives the finished collector exactly once per sdtContent element, from finish.
 */
public interface RowSdtContentCallback
{
    void accept(CellRevisionCollector node);
}
