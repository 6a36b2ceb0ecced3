/*
 * Maps a shape model to its view by checking runtime types in a fixed order, where the first match
 * wins. Text containers split on whether their layout has paragraphs, charts pick a view by chart
 * subtype with ChartLabelView as the catch-all, and a shape matching no branch throws
 * IllegalStateException.
 */
package com.lanrobex.office.powerpoint.view;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.tablecontainer.ConnectorShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.GroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.InkShape;
import com.lanrobex.office.powerpoint.tablecontainer.PictureShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tablecontainer.TableContainer;
import com.lanrobex.office.powerpoint.tablecontainer.TextContainer;
import com.lanrobex.office.powerpoint.view.chart.BarChartView;
import com.lanrobex.office.powerpoint.view.chart.LineChartView;
import com.lanrobex.office.powerpoint.view.chart.LineChartShape;
import com.lanrobex.office.powerpoint.view.chart.ColumnChartShape;
import com.lanrobex.office.powerpoint.view.chart.OfPieChartShape;
import com.lanrobex.office.powerpoint.view.chart.PieChartRenderer;
import com.lanrobex.office.powerpoint.view.chart.PieChartView;
import com.lanrobex.office.powerpoint.view.chart.PieShape;
import com.lanrobex.office.powerpoint.view.chart.RectShape;
import com.lanrobex.office.powerpoint.view.chart.ReflectionRenderer;
import com.lanrobex.office.powerpoint.view.chart.Bar3DChartShape;
import com.lanrobex.office.powerpoint.view.chart.SimpleChartView;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import javax.annotation.Nonnull;

public final class ShapeViewFactory {

	/**
	 * A null shape matches no isInstance check and so ends in IllegalStateException.
	 */
	public static ShapeView<?> createView(Metrics context, StyledShape theme, @Nonnull ShapeBase shape, ViewCallback scale) {
		ShapeView<?> result = null;

		if (TextContainer.class.isInstance(shape)) {
			final TextContainer text = (TextContainer) shape;
			// Text whose layout holds at least one paragraph gets TextShape; a null layout, null
			// paragraph list or empty list gets PlaceholderView.
			if (text.getLayout() != null && text.getLayout().paragraphs != null && text.getLayout().paragraphs.size() > 0)
				result = new TextShape(context, theme, (TextContainer) shape, scale);
			else
				result = new PlaceholderView(context, theme, (TextContainer) shape, scale);
		} else if (InkShape.class.isInstance(shape))
			result = new InkShapeView(context, theme, (InkShape) shape, scale);
		else if (PictureShape.class.isInstance(shape)) {
			result = new PictureShapeView(context, theme, (PictureShape) shape, scale);
		} else if (EmptyGroupShape.class.isInstance(shape))
			result = new UnscaledGroup(context, theme, (GroupShape) shape);
		else if (GroupShape.class.isInstance(shape))
			result = new ShapeGroup(context, theme, (GroupShape) shape, scale);
		else if (ConnectorShape.class.isInstance(shape))
			result = new ConnectorShapeView(context, theme, (ConnectorShape) shape, scale);
		else if (TableContainer.class.isInstance(shape)) {
			result = new TableShapeView(context, theme, (TableContainer) shape, scale);
		} else if (ChartShape.class.isInstance(shape)) {
			// Chart subtypes are tried in this order, and a chart matching none is drawn by
			// ChartLabelView.
			if (ColumnChartShape.class.isInstance(shape))
				result = new BarChartView(context, theme, (ColumnChartShape) shape, scale);
			else if (Bar3DChartShape.class.isInstance(shape))
				result = new ReflectionRenderer(context, theme, (Bar3DChartShape) shape, scale);
			else if (LineChartShape.class.isInstance(shape))
				result = new LineChartView(context, theme, (LineChartShape) shape, scale);
			else if (PieShape.class.isInstance(shape))
				result = new PieChartView(context, theme, (PieShape) shape, scale);
			else if (RectShape.class.isInstance(shape))
				result = new SimpleChartView(context, theme, (RectShape) shape, scale);
			else if (OfPieChartShape.class.isInstance(shape))
				result = new PieChartRenderer(context, theme, (OfPieChartShape) shape, scale);
			else
				result = new ChartLabelView(context, theme, (ChartShape) shape, scale);
		} else
			throw new IllegalStateException("Uncompatible shape.");

		// result is non-null here, since every branch either assigns a view or throws.
		return result;
	}
}
