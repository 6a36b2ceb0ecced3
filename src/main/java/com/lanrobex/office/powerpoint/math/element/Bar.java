package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.math.props.Anchor;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

/**
 * The math Bar function.
 */
public class Bar extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'pos' property, default is 'bot'.
     */
    public final EnumProperty getPos() {
        PropertyValue prop = props != null ? getProp(props.props, "pos") : null;
        // Missing 'pos' falls back to Anchor.bot; a non-enum value under "pos" fails the cast.
        return prop != null ? (EnumProperty) prop : EnumProperty.of(Anchor.bot);
    }

    /**
     * @return the 'e' element.
     */
    public final MathPart getBase() {
        return base;
    }

    // Construction

    public Bar() {
    }

    public Bar(MathProps aprops, MathPart abase) {
        props = aprops;
        base = abase;
    }

    // Members
    private MathProps props;
    private MathPart base;
}
