package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math PreSubSup function.
 */
public class PreSubSup extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'sub' element.
     */
    public final MathPart getSub() {
        return sub;
    }

    /**
     * @return the 'sup' element.
     */
    public final MathPart getSup() {
        return sup;
    }

    // Construction

    public PreSubSup() {
    }

    /**
     * Holds no base, only the sub and sup.
     */
    public PreSubSup(MathProps aprops, MathPart asub, MathPart asup) {
        props = aprops;
        sub = asub;
        sup = asup;
    }

    // Members
    private MathProps props;
    private MathPart sub;
    private MathPart sup;
}
