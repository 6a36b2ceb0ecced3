package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.ConnectorShape;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Connector shape view that keeps the standard path drawing and transform.
 */
public final class PlainChartView extends PathShapeView<ConnectorShape> {

    public PlainChartView(Metrics metrics, StyledShape groupShape, ConnectorShape chartShape, ViewCallback viewCallback) {
        super(metrics, groupShape, chartShape, viewCallback);
    }
    @Override
    public final void applyTransform(Canvas canvas) {
        super.applyTransform(canvas);
    }
}
