/*
 * Element rule built from a namespace and a handler, passing a fixed -1 as the first argument to
 * ElementRule.
 */
package com.lanrobex.office.powerpoint.placeholder;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.ElementRule;

public final class Placeholder extends ElementRule{

    public Placeholder(final String ns, final ElementHandler handler) {
        super(-1, ns, handler);
    }

}
