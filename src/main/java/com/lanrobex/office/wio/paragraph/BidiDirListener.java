/*
 * Has a single method, so the parent handler itself or a lambda can implement it.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.BidiDir;

/**
 * Callback through which a parsed BidiDir is returned to its parent.
 */
public interface BidiDirListener {
    void accept(BidiDir value);
}
