package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathPart;
import com.lanrobex.office.powerpoint.math.MathProps;
import com.lanrobex.office.powerpoint.math.props.FractionType;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.PropertyValue;

/**
 * The math Fraction function.
 */
public class Fraction extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Children access methods

    /**
     * @return the 'type' property, default is 'bar'.
     */
    public final EnumProperty getType() {
        // 'type' defaults to FractionType.bar when absent.
        PropertyValue prop = getProp(props.props, "type");
        return prop != null ? (EnumProperty) prop : EnumProperty.of(FractionType.bar);
    }

    /**
     * @return the 'num' element.
     */
    public final MathPart getNumerator() {
        return numerator;
    }

    /**
     * @return the 'den' element.
     */
    public final MathPart getDenominator() {
        return denominator;
    }

    // Construction

    public Fraction() {
    }

    /**
     * Numerator and denominator are kept as given and may be null.
     */
    public Fraction(MathProps aprops, MathPart anumerator, MathPart adenominator) {
        props = aprops;
        numerator = anumerator;
        denominator = adenominator;
    }

    // Members
    private MathProps props;
    private MathPart numerator;
    private MathPart denominator;
}
