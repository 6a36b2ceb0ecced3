package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

/**
 * The math Root function.
 */
public class Root extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'degHide' property.
     */
    public final BooleanValue getDegHide() {
        // Defaults to false, so the degree shows unless a value is stored.
        PropertyValue prop = getProp(props.props, "degHide");
        return prop != null ? (BooleanValue) prop : BooleanValue.FALSE;
    }

    /**
     * @return the 'e' element.
     */
    public final MathPart getBase() {
        return base;
    }

    /**
     * @return the 'deg' element.
     */
    public final MathPart getDegree() {
        return degree;
    }

    // Construction

    public Root() {
    }

    /**
     * The degree comes after the base in the argument list; passing them in the wrong order swaps
     * the radicand and the index.
     */
    public Root(MathProps aprops, MathPart abase, MathPart adegree) {
        props = aprops;
        base = abase;
        degree = adegree;
    }

    // Members
    private MathProps props;
    private MathPart base;
    private MathPart degree;
}
