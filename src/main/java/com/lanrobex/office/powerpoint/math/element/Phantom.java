/*
 * Math node holding a property set and one base part, both set only at construction.
 */
package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math Phantom function.
 */
public class Phantom extends MathNode {
    // Construction

    public Phantom() {
    }

    /**
     * Stores both references as given; the no-argument constructor leaves both null.
     */
    public Phantom(MathProps aprops, MathPart abase) {
        props = aprops;
        base = abase;
    }

    // Members
    private MathProps props;
    private MathPart base;
}
