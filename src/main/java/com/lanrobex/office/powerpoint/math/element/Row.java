/*
 * One row of an equation, which keeps these rows in a list: an ordered list of parts plus a
 * property set.
 */
package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

import java.util.ArrayList;
import java.util.List;

/**
 * The math Equation Row function.
 */
public final class Row extends MathNode {
    // Public properties

    public List<MathPart> elements = new ArrayList<MathPart>();

    /**
     * Appends at the end, so parts keep the order in which they were added.
     */
    public final void addElement(MathPart element) {
        elements.add(element);
    }

    /**
     * Replaces any earlier property set.
     */
    public final void setProps(MathProps aprops) {
        props = aprops;
    }

    // Members
    private MathProps props;
}
