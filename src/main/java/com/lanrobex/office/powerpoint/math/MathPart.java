/*
 * Pairs a node sequence with a layout value and a geometry format. Each is replaced through its
 * own setter, and layout and model can also be read directly.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.IntValue2;

public final class MathPart {
    public IntValue2 layout;
    /**
     * Stays null until setSequence is called.
     */
    public MathSequence model;
    private GeometryProperties format;

    public final void setFormat(GeometryProperties aformat) {
        format = aformat;
    }

    public final void setSequence(MathSequence asequence) {
        model = asequence;
    }

    public final void setLayout(IntValue2 alayout) {
        layout = alayout;
    }
}
