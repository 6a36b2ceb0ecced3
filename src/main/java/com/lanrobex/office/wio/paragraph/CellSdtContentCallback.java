/*
 * Has a single method, so a parent handler or a lambda can take the finished
 * BlockRevisionCollector.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BlockRevisionCollector;

/**
 * Receives the finished collector exactly once per sdtContent element, from finish.
 */
public interface CellSdtContentCallback
{
    void accept(BlockRevisionCollector node);
}
