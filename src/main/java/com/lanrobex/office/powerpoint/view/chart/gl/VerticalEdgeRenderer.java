/*
 * Supplies edge lines using the primary axis, spaced over the top margin along x and running along
 * z to minus the left margin. It also supplies depth-axis lines spaced from 0 to minus the left
 * margin along z and running in x from 0 to the top margin.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.view.chart.Margins;

import javax.annotation.Nonnull;

public final class VerticalEdgeRenderer extends EdgeRenderer {

    private Margins properties;

    public VerticalEdgeRenderer(@Nonnull ChartHost context, @Nonnull SeriesAxes shape, @Nonnull SeriesList layout) {
        super(context, shape, layout);
        properties = context.getAxes();
    }

    @Override
    protected final Axis getPhase() {
        return shape.getPrimaryAxis();
    }

    @Override
    protected final EdgePointSource getPointSource() {
        // Gives endpoints (edge, 0, 0) and (edge, 0, -left).
        return new EndEdgePoints(0, -properties.getLeft(), 0);
    }

    @Override
    protected final float getEdgeSize() {
        return properties.getTop();
    }

    @Override
    protected final Axis getReflectionPhase() {
        return shape.getDepthAxis();
    }

    @Override
    protected final EdgePointSource getReflectionPointSource() {
        // Gives endpoints (0, 0, edge) and (top, 0, edge).
        return new BottomEdgePoints(0, properties.getTop(), 0);
    }

    @Override
    protected final float getReflectionEdgeSize() {
        return -properties.getLeft();
    }
}
