/*
 * Has a single method, so a parent handler or a lambda can take the finished RunContainer.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.RunContainer;

/**
 * Receives the finished container exactly once per sdtContent element, from finish.
 */
public interface BlockSdtContentCallback
{
    void accept(RunContainer node);
}
