/*
 * Base for the point-driven path commands: keeps the shared PathList and sends every pt child to a
 * StringPointHandler that reports back through this object's onStringPoint.
 */
package com.lanrobex.office.path;

import com.lanrobex.office.drawing.shape.StringPointHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.theme.PathList;

public abstract class PathHandler extends RuleSetElement implements StringPointHandler.StringPointListener {
    protected PathList builder;

    public PathHandler(PathList builder) {
        super(null);
        this.builder = builder;
        ElementRule rules[] = new ElementRule[1];
        rules[0]=new ElementRule(-1000, "pt", new StringPointHandler(this));
        this.rules = rules;
    }
}
