/*
 * Base chart renderer that owns three edge renderers sharing the host, the subclass's axis model
 * and the series data. draw runs the vertical, axis-label and horizontal renderers in that order,
 * and release and dispose are forwarded to all three.
 */
package com.lanrobex.office.powerpoint.view.chart.gl;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;

import javax.annotation.Nonnull;
import javax.microedition.khronos.opengles.GL10;

public abstract class ChartRenderer extends GlDrawable {
	/**
	 * Package-private; BarSeriesRenderer reads it right after this constructor returns.
	 */
	SeriesList chartData;
	private HorizontalEdgeRenderer gridRenderer;
	private AxisLabelDrawable labelRenderer;
	private VerticalEdgeRenderer axisRenderer;

	public ChartRenderer(@Nonnull ChartHost host,
			@Nonnull SeriesList chartData) {
		super(host);
		this.chartData = chartData;
		// Subclass fields are still unassigned when getSeriesModel() is called here.
		this.gridRenderer = new HorizontalEdgeRenderer(host,
				this.getSeriesModel(), chartData);
		this.labelRenderer = new AxisLabelDrawable(host, this.getSeriesModel(),
				chartData);
		this.axisRenderer = new VerticalEdgeRenderer(host,
				this.getSeriesModel(), chartData);
	}

	@Override
	public void release(GL10 gl) {
		super.release(gl);
		gridRenderer.release(gl);
		labelRenderer.release(gl);
		axisRenderer.release(gl);
	}

	@Override
	public void draw(GL10 gl) {
		axisRenderer.draw(gl);
		labelRenderer.draw(gl);
		gridRenderer.draw(gl);
	}

	@Override
	public void dispose() {
		// Children are disposed before super.dispose() closes this object's tracker.
		gridRenderer.dispose();
		labelRenderer.dispose();
		axisRenderer.dispose();
		super.dispose();
	}

	/**
	 * Subclasses must provide a strongly typed axis model. Called from the
	 * constructor.
	 */
	@Nonnull
	protected abstract SeriesAxes getSeriesModel();
}
