package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math Limit function.
 */
public class Limit extends MathNode {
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
     * @return the 'lim' element.
     */
    public final MathPart getLimit() {
        return limit;
    }

    // Construction

    public Limit() {
    }

    /**
     * The limit comes after the base; both may be null.
     */
    public Limit(MathProps aprops, MathPart abase, MathPart alimit) {
        props = aprops;
        base = abase;
        limit = alimit;
    }

    // Members
    private MathProps props;
    private MathPart base;
    private MathPart limit;
}
