package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math UpperLimit function.
 */
public class UpperLimit extends MathNode {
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
    public final MathPart getUpper() {
        return upper;
    }

    // Construction

    public UpperLimit() {
    }

    /**
     * The upper limit comes after the base; both may be null.
     */
    public UpperLimit(MathProps aprops, MathPart abase, MathPart aupper) {
        props = aprops;
        base = abase;
        upper = aupper;
    }

    // Members
    private MathProps props;
    private MathPart base;
    private MathPart upper;
}
