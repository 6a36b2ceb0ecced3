package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math SubSupPair function.
 */
public class SubSupPair extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'e' element.
     */
    public final MathPart getBase() {
        return base;
    }

    /**
     * @return the 'sub' element.
     */
    public final MathPart getSub() {
        return sub;
    }

    // Construction

    public SubSupPair() {
    }

    /**
     * Holds only a base and a sub; there is no sup slot.
     */
    public SubSupPair(MathProps aprops, MathPart abase, MathPart asub) {
        props = aprops;
        base = abase;
        sub = asub;
    }

    // Members
    private MathProps props;
    private MathPart base;
    private MathPart sub;
}
