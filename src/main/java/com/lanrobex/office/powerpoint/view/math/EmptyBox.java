/*
 * Stands in a formula as a box that runs the inherited layout once when built and then paints
 * nothing, so it keeps whatever size that layout gives it but leaves no mark.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Phantom;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class EmptyBox extends Box {
    private Phantom spacer;

    public EmptyBox(Phantom spacer, Metrics textMeasurer, ColorScheme colorScheme, int level, MathKind kind) {
        super(textMeasurer, colorScheme, level, kind);
        this.spacer = spacer;
        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
    }
}
