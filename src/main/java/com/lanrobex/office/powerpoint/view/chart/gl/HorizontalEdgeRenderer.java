/*
 * Supplies edge lines using the secondary axis, spaced over the bottom margin along y and running
 * along z to minus the left margin. It also supplies depth-axis lines spaced from 0 to minus the
 * left margin along z and running in y from the bottom margin to 0.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.view.chart.Margins;

import javax.annotation.Nonnull;

public final class HorizontalEdgeRenderer extends EdgeRenderer {

    private Margins properties;

    public HorizontalEdgeRenderer(@Nonnull ChartHost context, @Nonnull SeriesAxes shape, @Nonnull SeriesList layout) {
        super(context, shape, layout);
        properties = context.getAxes();
    }

    @Override
    protected final Axis getPhase() {
        return shape.getSecondaryAxis();
    }

    @Override
    protected final EdgePointSource getPointSource() {
        // Gives endpoints (0, edge, 0) and (0, edge, -left).
        return new LeftEdgePoints(0, -properties.getLeft());
    }

    @Override
    protected final float getEdgeSize() {
        return properties.getBottom();
    }

    @Override
    protected final Axis getReflectionPhase() {
        return shape.getDepthAxis();
    }

    @Override
    protected final EdgePointSource getReflectionPointSource() {
        // Gives endpoints (0, bottom, edge) and (0, 0, edge).
        return new RightEdgePoints(properties.getBottom(), 0, 0);
    }

    @Override
    protected final float getReflectionEdgeSize() {
        return -properties.getLeft();
    }

}
