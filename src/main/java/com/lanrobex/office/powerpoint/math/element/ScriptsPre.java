package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

/**
 * The math ScriptsPre function.
 */
public class ScriptsPre extends MathNode {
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

    /**
     * @return the 'sup' element.
     */
    public final MathPart getSup() {
        return sup;
    }

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Construction

    public ScriptsPre() {
    }

    /**
     * Same argument order as Scripts, so the two can be built alike.
     */
    public ScriptsPre(MathProps aprops, MathPart abase, MathPart asub, MathPart asup) {
        props = aprops;
        base = abase;
        sub = asub;
        sup = asup;
    }

    // Members

    private MathProps props;
    private MathPart base;
    private MathPart sub;
    private MathPart sup;
}
