package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

/**
 * The math BorderBox function.
 */
public class BorderBox extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'hideTop' property, default is false.
     */
    public final BooleanValue getHideTop() {
        // Each hide flag is looked up on its own and defaults to false, so all four borders show
        // when no flags are stored.
        PropertyValue prop = getProp(props.props, "hideTop");
        // Throws ClassCastException if something other than a BooleanValue is stored under this
        // name.
        return prop != null ? (BooleanValue) prop : BooleanValue.FALSE;
    }

    /**
     * @return the 'hideBot' property, default is false.
     */
    public final BooleanValue getHideBot() {
        PropertyValue prop = getProp(props.props, "hideBot");
        return prop != null ? (BooleanValue) prop : BooleanValue.FALSE;
    }

    /**
     * @return the 'hideLeft' property, default is false.
     */
    public final BooleanValue getHideLeft() {
        PropertyValue prop = getProp(props.props, "hideLeft");
        return prop != null ? (BooleanValue) prop : BooleanValue.FALSE;
    }

    /**
     * @return the 'hideRight' property, default is false.
     */
    public final BooleanValue getHideRight() {
        // Like the other sides, this needs props to be non-null or it throws NullPointerException.
        PropertyValue prop = getProp(props.props, "hideRight");
        return prop != null ? (BooleanValue) prop : BooleanValue.FALSE;
    }

    /**
     * @return the 'e' element.
     */
    public final MathPart getBase() {
        return base;
    }

    // Construction

    public BorderBox() {
    }

    public BorderBox(MathProps aprops, MathPart abase) {
        props = aprops;
        base = abase;
    }

    // Members
    private MathProps props;
    private MathPart base;
}
