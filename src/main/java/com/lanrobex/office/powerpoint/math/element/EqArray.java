package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;

import java.util.ArrayList;
import java.util.List;

/**
 * The math Equation Array function.
 */
public class EqArray extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'e' elements.
     */
    public final List<MathPart> getBases() {
        // The live list is returned, so edits change this array directly.
        return bases;
    }

    // Construction

    public EqArray() {
    }

    /**
     * Keeps the given list as is; passing null leaves bases null.
     */
    public EqArray(MathProps aprops, List<MathPart> abases) {
        props = aprops;
        bases = abases;
    }

    // Members
    private MathProps props;
    private List<MathPart> bases = new ArrayList<MathPart>();
}
