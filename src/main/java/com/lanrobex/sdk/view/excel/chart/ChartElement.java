/*
 * Base for chart drawing elements. It holds the color, line width, series, plot and padding set
 * through final setters, and has empty render hooks for subclasses. Its helpers work out stacked
 * values at an x position by walking the series list in order up to the element's own series: the
 * sum before it or through it, either as a raw value or as a percentage of the sum of absolute
 * values. A further helper tells whether a series is the last one in the list on its side of zero.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Color;

import java.util.ArrayList;

public class ChartElement {
	
	/**
	 * Adds valueAt(i) of each non-null series ahead of series and stops on reaching it; e.g.
	 * values 3, 5, 2 with series second give 3. If series is not in the list, every value is
	 * added.
	 */
	protected static double sumBefore(double i, ArrayList<Series> seriesArray, Series series) {
		
		double before = 0;
		
		if (seriesArray != null) {
			int count = seriesArray.size();
			
			for (int j = 0; j < count; j++) {
				Series temp = seriesArray.get(j);
				if (temp != series) {
					before = temp != null ? before + temp.valueAt(i) : before;
				} else {
					return before;
				}
			}
		} else {
			return before;
		}
		
		return before;
		
	}
	
	
	/**
	 * Like sumBefore, but scaled by the sum of absolute values over the whole list. The match is
	 * flagged before adding, so series itself is left out: with 3, 5, 2 and series second, 100 * 3
	 * / 10 = 30. When every value is zero, 0/0 gives NaN.
	 */
	protected static double percentBefore(double i, ArrayList<Series> seriesArray, Series series) {
		
		double before = 0;
		
		if (seriesArray != null) {
			int count = seriesArray.size();
			
			boolean finded = false;
			//caculate the sum
			double sum = 0;
			for (int j = 0; j < count; j++) {
				Series temp = seriesArray.get(j);
				
				if (temp == series) {
					finded = true;
				}
				
				if (temp != null) {
					double tempData = temp.valueAt(i);
					
					if (!finded) {
						before += tempData;
					}
					
					if (tempData < 0)
						tempData = (-1 * tempData);
					
					sum += tempData;
				}
			}
		
			return 100 * before / sum;
			
		} else {
			return before;
		}
		
	}
	
	
	
	/**
	 * Like sumBefore, but series itself is included: with 3, 5, 2 and series second, 3 + 5 = 8.
	 */
	protected double sumThrough(double i, ArrayList<Series> seriesArray, Series series) {
		
		double through = 0;
		
		if (seriesArray != null) {
			int count = seriesArray.size();
			
			for (int j = 0; j < count; j++) {
				Series temp = seriesArray.get(j);
				if (temp != null)
					through += temp.valueAt(i);
				if (temp == series)
					return through;
			}
			
			return through;
			
		} else {
			return through;
		}
		
	}
	
	

	/**
	 * The flag is set after adding, so series is included: 100 * 8 / 10 = 80 for the same values.
	 */
	protected double percentThrough(double i, ArrayList<Series> seriesArray, Series series) {
		
		double through = 0;
		
		if (seriesArray != null) {
			int count = seriesArray.size();
			
			double sum = 0;
			boolean finded = false;
			
			for (int j = 0; j < count; j++) {
				Series temp = seriesArray.get(j);
			
				if (temp != null) {
					double tempData = temp.valueAt(i);
					
					if (!finded) {
						through += tempData;
					}
					
					if (tempData < 0)
						tempData = (-1 * tempData);
					
					sum += tempData;
				}
				
				if (temp == series)
					finded = true;
				
			}
			
		
			return 100 * through / sum;
			
		} else {
			return through;
		}
		
	}
	
	/**
	 * True when series is the last series in the list that has a value at i on the same side of
	 * zero as its own; with 3, 5, 2 only the third counts for positives. series is read directly,
	 * so it must not be null when the list is non-null.
	 */
	protected boolean isExtreme(double i, ArrayList<Series> seriesArray, Series series) {
		
		Series positive = null;
		Series negative = null;
		
		if (seriesArray != null) {
			int count = seriesArray.size();
			
			
			if (series.hasValueAt(i)) {
				
				double seriesValue = series.valueAt(i);
				
				for (int j = 0; j < count; j++) {
					Series temp = seriesArray.get(j);
					
					
					if (temp != null && temp.hasValueAt(i)) {
						
						double tempValue = temp.valueAt(i);
						
						if (seriesValue >= 0  && tempValue >= 0)
							positive = temp;
						
						if (seriesValue < 0  && tempValue < 0)
							negative = temp;
					}
					
				}
				
				
				return ((positive != series) && negative != series) ? false : true;
			} else {
				return false;
			}
			
		} else {
			return false;
		}
		
	}
	
	public void render(CanvasPainter painter) {}
	
	
	public void renderSeries(CanvasPainter painter, ArrayList<Series> seriesArray) {}
	
	
	public void renderPercent(CanvasPainter painter, ArrayList<Series> seriesArray) {}
	
	
	
	public boolean isHidden() {
		return false;
	}
	
	public float getWidth() {
		return 5;
	}
	
	
	protected boolean visible = false;
	protected int color = Color.BLACK;
	
	protected float lineWidth = 1.0f;
	protected Series series = null;
	protected ChartPlot axis = null;
	
	protected float paddingLeft = 0;
	protected float paddingTop = 0;
	protected float paddingRight = 0;

	
	//-------------------------------------------
	// Setter and getter
	//-------------------------------------------

	public final boolean isVisible() {
		return visible;
	}
	
	
	
	public final void setColor(int color) {
		this.color = color;
	}
	
	public final void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
	
	public final void setSeries(Series series) {
		this.series = series;
	}
	
	public final void setAxis(ChartPlot axis) {
		this.axis = axis;
	}

	
	
	public final void setPaddingLeft(float paddingLeft) {
		this.paddingLeft = paddingLeft;
	}
	
	public final void setPaddingTop(float paddingTop) {
		this.paddingTop = paddingTop;
	}
	
	public final void setPaddingRight(float paddingRight) {
		this.paddingRight = paddingRight;
	}
	
	
	
}
