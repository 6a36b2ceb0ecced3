package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.StringValue;

/**
 * The math GroupChar function.
 */
public class GroupChar extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'chr' property, default is the BOTTOM CURLY BRACKET (U+23DF).
     */
    public final StringValue getChr() {
        // Default is U+23DF when 'chr' is absent.
        PropertyValue prop = getProp(props.props, "chr");
        return prop != null ? (StringValue) prop : StringValue.of("\u23DF");
    }

    /**
     * @return the 'pos' property, or null if not set.
     */
    public final EnumProperty getPos() {
        // Unlike Bar, an unset 'pos' stays null here, so callers must handle null.
        PropertyValue prop = props != null ? getProp(props.props, "pos") : null;
        return prop != null ? (EnumProperty) prop : null;
    }

    /**
     * @return the 'vertJc' property.
     */
    public final EnumProperty getVertJc() {
        // Also null when unset; no default is applied.
        PropertyValue prop = props != null ? getProp(props.props, "vertJc") : null;
        return prop != null ? (EnumProperty) prop : null;
    }

    /**
     * @return the 'e' element.
     */
    public final MathPart getBase() {
        return base;
    }

    // Construction

    public GroupChar() {
    }

    public GroupChar(MathProps aprops, MathPart abase) {
        props = aprops;
        base = abase;
    }

    // Members
    private MathProps props;
    private MathPart base;
}
