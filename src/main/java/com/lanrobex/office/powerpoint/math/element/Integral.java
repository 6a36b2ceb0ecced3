package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.StringValue;

/**
 * The math Integral function.
 */
public class Integral extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'chr' property, default is Integral (U+222B).
     */
    public final StringValue getChr() {
        // Without a 'chr' the integral sign U+222B is used.
        PropertyValue prop = getProp(props.props, "chr");
        return prop != null ? (StringValue) prop : StringValue.of("\u222B");
    }

    /**
     * @return the 'limLoc' property, or null if not set.
     */
    public final EnumProperty getLimLoc() {
        // No default; null means the location was not set and the caller decides.
        PropertyValue prop = getProp(props.props, "limLoc");
        return prop != null ? (EnumProperty) prop : null;
    }

    /**
     * @return the 'subHide' property, default is false.
     */
    public final BooleanValue getSubHide() {
        // Both hide flags default to false, so sub and sup both show unless a true value is
        // stored.
        PropertyValue prop = getProp(props.props, "subHide");
        return prop != null ? (BooleanValue) prop : BooleanValue.FALSE;
    }

    /**
     * @return the 'supHide' property, default is false.
     */
    public final BooleanValue getSupHide() {
        PropertyValue prop = getProp(props.props, "supHide");
        return prop != null ? (BooleanValue) prop : BooleanValue.FALSE;
    }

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

    // Construction

    public Integral() {
    }

    /**
     * Base, sub and sup may each be null; no check is made here.
     */
    public Integral(MathProps aprops, MathPart abase, MathPart asub, MathPart asup) {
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
