package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.property2.PropertyValue;
import com.lanrobex.office.powerpoint.property2.StringValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The math Delimiter function.
 */
public class Delimiter extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'begChr' property, default is '(' (U+0028).
     */
    public final StringValue getBegChr() {
        // Each delimiter character falls back on its own, so setting only 'endChr' still gives '('
        // and '|'.
        PropertyValue prop = getProp(props.props, "begChr");
        return prop != null ? (StringValue) prop : StringValue.of("(");
    }

    /**
     * @return the 'sepChr' property, default is '|' (U+007C).
     */
    public final StringValue getSepChr() {
        PropertyValue prop = getProp(props.props, "sepChr");
        // The separator goes between consecutive bases, so one base shows no separator.
        return prop != null ? (StringValue) prop : StringValue.of("|");
    }

    /**
     * @return the 'endChr' property, default is ')' (U+0029).
     */
    public final StringValue getEndChr() {
        PropertyValue prop = getProp(props.props, "endChr");
        return prop != null ? (StringValue) prop : StringValue.of(")");
    }

    /**
     * @return the 'e' elements.
     */
    public final List<MathPart> getBases() {
        // Returns the live list; the caller's list when built with the two-argument constructor.
        return bases;
    }

    // Construction

    public Delimiter() {
    }

    public Delimiter(MathProps aprops, List<MathPart> abases) {
        props = aprops;
        bases = abases;
    }

    // Members
    private MathProps props;
    /**
     * Starts empty so the no-argument constructor yields an empty list, not null.
     */
    private List<MathPart> bases = new ArrayList<MathPart>();
}
