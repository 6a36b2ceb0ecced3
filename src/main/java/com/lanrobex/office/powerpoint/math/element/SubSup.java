package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math SubSup function.
 */
public class SubSup extends MathNode {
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

    public SubSup() {
    }

    /**
     * The props are kept but this class has no getter for them.
     */
    public SubSup(MathProps aprops, MathPart asub, MathPart asup) {
        props = aprops;
        sub = asub;
        sup = asup;
    }

    // Members
    private MathProps props;
    private MathPart sub;
    private MathPart sup;
}
