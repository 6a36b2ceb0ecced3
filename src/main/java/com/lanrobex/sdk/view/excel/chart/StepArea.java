/*
 * Fills the area of one series as a band of four-sided shapes between neighboring x positions,
 * stepping across the plot's visible x range by axis.step. render fills from each pair of points
 * down to one pixel less than getZeroY(). renderSeries and renderPercent instead fill between the
 * stacked top (sumThrough or percentThrough) and bottom (sumBefore or percentBefore) of this
 * series. In each loop the previous point is kept in x1, y1 and y2, and a shape is drawn only when
 * both the previous and the current x have values, so a gap breaks the band.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Path;

import java.util.ArrayList;

public final class StepArea extends ChartElement {

	@Override
	public final void render(CanvasPainter painter) {
		
		// Nothing is drawn until both a series and a plot are set.
		if (this.series == null || this.axis == null) {
			return;
		}
		
		double i = this.axis.getMinVisibleX();
		double end = this.axis.getMaxVisibleX();
		double unit = this.axis.step;
		
		float x1 = 0;
		float y1 = 0;
		
		final float base = 0;
		
		painter.setPaintColor(this.color);
		painter.paint.setStrokeWidth(2);
		
		// Tells whether the previous x had a value; false at the start, so the first point is only
		// recorded.
		boolean bFirstPoint = false;
		
		Path path = new Path();
		
		for (; i <= end; i += unit) {
			
			if (bFirstPoint && this.series.hasValueAt(i)) {
				double value = this.series.valueAt(i);
			 
				float x2 = base + this.axis.toPixelX(i);
				float y2 = this.axis.toPixelY(value);
				
				float y3 = this.axis.getZeroY() -1;
			 
				// Outline: previous point, current point, down to the base at the current x, back
				// along the base, and closed at the previous point.
				path.reset();
				path.moveTo(x1, y1);
				path.lineTo(x2, y2);
				path.lineTo(x2, y3);
				path.lineTo(x1, y3);
				path.lineTo(x1, y1);
				
				painter.fillPath(path, this.color);
			}
			
			// Updated after drawing, so the next step compares against this x.
			bFirstPoint = this.series.hasValueAt(i);
			
			if (bFirstPoint) {
				double value = this.series.valueAt(i);

				x1 = base + this.axis.toPixelX(i);
				y1 = this.axis.toPixelY(value);
			}
		}
	
		
	}
	
	
	
	 
	@Override
	public final void renderSeries(CanvasPainter painter, ArrayList<Series> seriesArray) {
		
		if (this.series == null || this.axis == null) {
			return;
		}
		
		double i = this.axis.getMinVisibleX();
		double end = this.axis.getMaxVisibleX();
		double unit = this.axis.step;
		
		float x1 = 0;
		float y1 = 0;
		float y2 = 0;
		
		final float base = 0;
		
		painter.setPaintColor(this.color);
		
		painter.paint.setStrokeWidth(2);
		
		boolean bFirstPoint = false;
		
		Path path = new Path();
		
		for (; i <= end; i += unit) {
			
			if (bFirstPoint && this.series.hasValueAt(i)) {
				// The band runs from the stacked bottom to the stacked top; with 3, 5, 2 and this
				// series second, from 3 up to 8.
				double value1 = sumThrough(i, seriesArray, this.series);
				double value2 = sumBefore(i, seriesArray, this.series);
				
				float x3 = base + this.axis.toPixelX(i);
				float y3 = this.axis.toPixelY(value1);
				float y4 = this.axis.toPixelY(value2);

				// Outline: previous bottom, previous top, current top, current bottom, and back to
				// the previous bottom.
				path.reset();
				path.moveTo(x1, y2);
				path.lineTo(x1, y1);
				path.lineTo(x3, y3);
				path.lineTo(x3, y4);
				path.lineTo(x1, y2);
				
				painter.fillPath(path, color);
			}
			
			bFirstPoint = this.series.hasValueAt(i);
			
			if (bFirstPoint) {
				double value1 = sumThrough(i, seriesArray, this.series);
				double value2 = sumBefore(i, seriesArray, this.series);
				
				x1 = base + this.axis.toPixelX(i);
				y1 = this.axis.toPixelY(value1);
				y2 = this.axis.toPixelY(value2);
			}
			
		}
	}
	
	@Override
	public final void renderPercent(CanvasPainter painter, ArrayList<Series> seriesArray) {
		

		if (this.series == null || this.axis == null) {
			return;
		}
		
		double i = this.axis.getMinVisibleX();
		double end = this.axis.getMaxVisibleX();
		double unit = this.axis.step;
		
		float x1 = 0;
		float y1 = 0;
		float y2 = 0;
		
		final float base = 0;
		
		painter.setPaintColor(this.color);
		
		painter.paint.setStrokeWidth(2);
		
		boolean bFirstPoint = false;
		
		Path path = new Path();
		
		// Same bound as i <= end in the other two loops.
		for (; !(i > end); i += unit) {
			
			if (bFirstPoint && this.series.hasValueAt(i)) {
				// Same band in percent; with 3, 5, 2 and this series second, from 30 up to 80.
				double value1 = percentThrough(i, seriesArray, this.series);
				double value2 = percentBefore(i, seriesArray, this.series);
				
				float x3 = base + this.axis.toPixelX(i);
				float y3 = this.axis.toPixelY(value1);
				float y4 = this.axis.toPixelY(value2);

				path.reset();
				path.moveTo(x1, y2);
				path.lineTo(x1, y1);
				path.lineTo(x3, y3);
				path.lineTo(x3, y4);
				path.lineTo(x1, y2);
				
				painter.fillPath(path, this.color);
			}
			
			bFirstPoint = this.series.hasValueAt(i);
			
			if (bFirstPoint) {
				double value1 = percentThrough(i, seriesArray, this.series);
				double value2 = percentBefore(i, seriesArray, this.series);
				
				x1 = base + this.axis.toPixelX(i);
				y1 = this.axis.toPixelY(value1);
				y2 = this.axis.toPixelY(value2);
			}
			
		}
	
	}

	@Override
	public final float getWidth() {
		// One twentieth of the plot bounds width, e.g. 20 for 400, or 2 when no plot is set.
		return this.axis != null ? this.axis.getBounds().width() / 20 : 2;
	}
}
