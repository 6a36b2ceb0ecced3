/*
 * Checks that ShapeNameCodes.nameFor maps shape type codes to geometry names that normalize turns
 * into preset keys, including compatibility variants, and that codes without a preset fall back to
 * "rect".
 */
package com.lanrobex.office.drawing.vml.shapes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ShapeNameCodesTest {

    @Test
    public void codesNameTheGeometryTheShapeTablesKnow() {
        assertEquals("RoundRect", ShapeNameCodes.normalize(ShapeNameCodes.nameFor((short) 2)));
        assertEquals("Star5", ShapeNameCodes.normalize(ShapeNameCodes.nameFor((short) 12)));
        // old geometry that differs from the preset of the same name
        assertEquals("ArcCompat", ShapeNameCodes.normalize(ShapeNameCodes.nameFor((short) 19)));
        assertEquals("Callout90Compat", ShapeNameCodes.normalize(ShapeNameCodes.nameFor((short) 178)));
        // no preset: drawn as a rectangle
        assertEquals("rect", ShapeNameCodes.nameFor((short) 0));
        assertEquals("rect", ShapeNameCodes.nameFor((short) 999));
    }
}
