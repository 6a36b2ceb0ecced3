/*
 * Renders a connector by reusing PathShapeView as it is. The constructor forwards all four
 * arguments unchanged and applyTransform only delegates, so drawing behaviour comes entirely from
 * the base class.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.ConnectorShape;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Connector shape view that keeps the standard path drawing and transform.
 */
public final class ConnectorShapeView extends PathShapeView<ConnectorShape> {

    public ConnectorShapeView(Metrics metrics, StyledShape groupShape, ConnectorShape connectorShape, ViewCallback viewCallback) {
        super(metrics, groupShape, connectorShape, viewCallback);
    }
    @Override
    public final void applyTransform(Canvas canvas) {
        super.applyTransform(canvas);
    }
}
