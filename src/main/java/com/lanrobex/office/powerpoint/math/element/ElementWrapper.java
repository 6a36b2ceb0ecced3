/*
 * Math node that carries one element group, so that the group can sit in a node sequence among
 * other elements.
 */
package com.lanrobex.office.powerpoint.math.element;

import com.lanrobex.office.powerpoint.math.MathElementGroup;
import com.lanrobex.office.powerpoint.math.MathNode;

/**
 * Wraps a math element group.
 */
public class ElementWrapper extends MathNode {
    // Construction

    public ElementWrapper() {
    }

    public ElementWrapper(MathElementGroup agroup) {
        group = agroup;
    }

    // Access methods

    public final MathElementGroup getGroup() {
        // Null when the object was built with the no-argument constructor.
        return group;
    }

    // Members
    private MathElementGroup group;
}
