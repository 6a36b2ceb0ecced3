package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathNode;
import com.lanrobex.office.powerpoint.math.MathProps;

import java.util.ArrayList;
import java.util.List;

/**
 * The math Equation function.
 */
public class Equation extends MathNode {
    // Public properties

    /**
     * @return the 'mathProps' element.
     */
    public final MathProps getProps() {
        return props;
    }

    // Extra methods

    /**
     * @return list of math property elements.
     */
    public final List<PropertyHolder> getPropSets() {
        return propSets;
    }

    /**
     * @return list of row elements.
     */
    public final List<Row> getRows() {
        return rows;
    }

    // Construction

    public Equation() {
    }

    /**
     * All three lists are kept as given, not copied.
     */
    public Equation(MathProps aprops, List<PropertyHolder> apropSets, List<Row> arows) {
        props = aprops;
        propSets = apropSets;
        rows = arows;
    }

    // Members
    private MathProps props;
    /**
     * Starts empty so the no-argument constructor never yields null lists.
     */
    private List<PropertyHolder> propSets = new ArrayList<PropertyHolder>();
    private List<Row> rows = new ArrayList<Row>();
}
