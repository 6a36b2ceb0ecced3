package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.StringValue;

/**
 * The math Accent function.
 */
public class Accent extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'chr' property, default is the COMBINING CIRCUMFLEX ACCENT (U+0302).
     */
    public final StringValue getChr() {
        // When props was never set, as with the no-argument constructor, the default is
        // returned.
        PropertyValue prop = props != null ? getProp(props.props, "chr") : null;
        // An unset 'chr' yields U+0302; a stored value of another type fails this cast.
        return prop != null ? (StringValue) prop : StringValue.of("\u0302");
    }

    /**
     * @return the 'e' element.
     */
    public final MathPart getBase() {
        return base;
    }

    // Construction

    public Accent() {
    }

    public Accent(MathProps aprops, MathPart abase) {
        props = aprops;
        base = abase;
    }

    // Members
    private MathProps props;
    private MathPart base;
}
