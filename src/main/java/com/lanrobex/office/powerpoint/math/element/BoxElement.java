/*
 * Holds the properties and base part of a box; both are set together by the two-argument
 * constructor, and nothing in the class changes them afterwards.
 */
package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math Box function.
 */
public class BoxElement extends MathNode {
    // Children access methods

    /**
     * @return the 'e' element.
     */
    public final MathPart getBase() {
        // Null when the no-argument constructor was used, since nothing else sets base.
        return base;
    }

    // Construction

    public BoxElement() {
    }

    /**
     * Keeps props even though this class has no getter for it.
     */
    public BoxElement(MathProps aprops, MathPart abase) {
        props = aprops;
        base = abase;
    }

    // Members
    private MathProps props;
    private MathPart base;
}
