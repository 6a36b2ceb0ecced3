/*
 * Lays out and draws a bar-style chart from a list of Series onto an Android Canvas. setBounds
 * stores the outer rectangle and calls computeRange. computeRange collects the data extremes, then
 * in a fixed order picks the Y grid unit, reserves room for labels, lowers minY, derives
 * pixelsPerStep and padding, and sizes each renderer's bar slot. draw then paints background,
 * axes, grid, ticks, series and labels through a CanvasPainter, with later layers painted over
 * earlier ones. axisMin and axisMax, set while measuring or drawing the Y grid, feed toPixelY and
 * getZeroY. offsetX shifts X positions and the visible range.
 */
package com.lanrobex.sdk.view.excel.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;

public class ChartPlot {
	
	/**
	 * Pixel shift added to plotArea.left before X positions are computed; getMinVisibleX and
	 * getMaxVisibleX convert it back to X units.
	 */
	protected double offsetX = 0;
	protected double offsetY = 0;
	/**
	 * X distance between two columns; when it is 0 the tick, grid and label drawers return without
	 * drawing.
	 */
	protected double step = 1;

	/**
	 * The length of a unit, in series's units.
	 */
	protected double unit = 10;
	/**
	 * When true, computeUnit keeps whatever unit is already set.
	 */
	protected boolean unitFixed = false;


	/**
	 * Base colours that getSeriesColor cycles through; setPalette swaps in another array.
	 */
	protected int[] palette = {
	-12555876,
	-6405826,
	-8414648,
	-9875067,
	-12808797,
	-3376328,
	};
	/**
	 * Selects the larger text size, plot height / 15 instead of / 20.
	 */
	public boolean compact = false;

	
	/**
	 * Adds one extra unit above the truncated maximum, so the top grid line clears the highest
	 * value when that value is at least one unit.
	 */
	protected boolean padTop = true;
	/**
	 * When true, drawSeries walks the list from last to first.
	 */
	protected boolean reversed = false;
	protected boolean dirty = false;
	/**
	 * bounds is the whole chart rectangle; plotArea is the inner rectangle left after label
	 * padding is taken off.
	 */
	protected Rect bounds = new Rect(0, 0, 0, 0);
	protected Rect plotArea = new Rect(0, 0, 0, 0);
	protected int axisColor = Color.BLACK;
	protected int textColor = Color.BLACK;

	
	protected int backgroundColor = 0xFFE7E7E7;
	
	protected ArrayList<Series> series;

	/**
	 * The maximum value of the Y data set.
	 */
	protected double maxY = 0;


	/**
	 * The minimum value of the Y data set.
	 */
	protected double minY = 0;


	/**
	 * The maximum value of the X data set.
	 */
	protected double maxX = 0;


	/**
	 * The minimum value of the X data set.
	 */
	protected double minX = 0;


	/**
	 * The current number of visible steps for x for the chart.
	 */
	protected double padding = 0;


	/**
	 * Pixel width of one step, set by computeScale; it stays 0 until a scale is computed.
	 */
	protected float pixelsPerStep = 0;


	/**
	 * The minimum value the axis shows.
	 */
	protected double axisMin = 0;


	/**
	 * The maximum value the axis shows.
	 */
	protected double axisMax = 0;


	/**
	 * True if the X axis uses the rotated label and tick layout.
	 */
	protected boolean rotated = false;


	/**
	 * True if the Y labels are drawn just left of the plot area, false if they
	 * start at the left edge of the bounds.
	 */
	protected boolean labelsOnLeft = true;

	public ChartPlot()
	{
		// series stays null until the first addSeries, and every loop over it checks for null
		// first.
		step = 1;
		unit = 10;
		series = null;
		padding = 0;
		pixelsPerStep = 0;
		axisMin = 0;
		axisMax = 0;
		rotated = false;
		labelsOnLeft = true;

	}


	/**
	 * Adds a series to the plot.
	 * 
	 * @param serie
	 *            The series to add.
	 */
	public final void addSeries(Series serie)
	{
		// A null argument is ignored; the list is created on the first real add.
		if (serie != null)
		{
			if (series == null)
			{
				series = new ArrayList<Series>();
			}
			series.add(serie);
		}
	}


	/**
	 * Computes the maximum and minimum values for X and Y, needs to be called
	 * after the series have been set, and the data range has changed.
	 */
	public void computeRange()
	{
		// The extremes are seeded from the first non-null series rather than from 0, so data that
		// is all above zero keeps its true minimum. With no non-null series they stay 0.
		boolean computed = false;
		maxY = 0;
		minY = 0;
		maxX = 0;
		minX = 0;

		if (series != null)
		{
			for (int i = 0, count = series.size(); i < count; i++)
			{
				Series aux = series.get(i);
				if (aux != null)
				{
				if (computed)
				{
					if (minX > aux.getMinX())
					{
						minX = aux.getMinX();
					}
					if (maxX < aux.getMaxX())
					{
						maxX = aux.getMaxX();
					}
					if (minY > aux.getMinY())
					{
						minY = aux.getMinY();
					}
					if (maxY < aux.getMaxY())
					{
						maxY = aux.getMaxY();
					}
				}
				else
				{
					computed = true;
					minX = aux.getMinX();
					maxX = aux.getMaxX();
					minY = aux.getMinY();
					maxY = aux.getMaxY();
				}
				}
			}

			// The order matters: computeUnit needs the extremes, layoutPlotArea measures labels
			// with that unit, computeScale needs the final plot width, and layoutBars needs the
			// pixelsPerStep it produces.
			computeUnit();
			layoutPlotArea();
			adjustMinY();
			computeScale();
			layoutBars();
		}
	}


	/**
	 * Picks a grid unit near a power of ten for the Y span. Example: a span of 47 gives power 10;
	 * 47/10 = 4.7 is above 3 and not above 10, so unit = 10. A span of 25 gives power 10, then 2.5
	 * ≤ 3 gives power 2, then 12.5 > 10 doubles it, so unit = 4.
	 */
	protected final void computeUnit()
	{
		if (!unitFixed)
		{
			double power = 1.0;
			double span = maxY - minY, aux = span;
			// With a zero span, power shrinks until it underflows to 0; 0/0 is NaN, which ends the
			// loop, and the zero check below turns unit into 1.
			while (aux < 1.0)
			{
				power *= 0.1;
				aux = span / power;
			}
			while (aux > 10.0)
			{
				power *= 10;
				aux = span / power;
			}
			if (span / power <= 3)
			{
				power /= 5.0;
			}
			if (span / power > 10)
			{
				power *= 2.0;
			}
			unit = power;
			if (unit == 0)
			{
				unit = 1.0;
			}
		}
	}


	/**
	 * Draws a chart to the given canvas.
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas)
	{
		// Each layer gets the same painter; the labels come last so they sit over the bars.
		CanvasPainter painter = new CanvasPainter(canvas);
		drawBackground(painter);
		drawAxes(painter);
		drawHorizontalGrid(painter);
		drawXTicks(painter);
		drawSeries(painter);
		drawYLabels(painter);
		drawXLabels(painter);
	}


	/**
	 * Draws the background for the plot area.
	 * 
	 * @param painter
	 */
	public void drawBackground(CanvasPainter painter)
	{
		painter.fillRect(plotArea, backgroundColor);
	}


	/**
	 * Walks from minX to maxX in steps, moving x by pixelsPerStep each time, and draws a short
	 * tick, half a "0" wide, below the bottom edge. Columns left of the visible range are skipped.
	 */
	public void drawXTicks(CanvasPainter painter)
	{
		if (step != 0)
		{
			if (!rotated)
			{
				// ANDing with this mask keeps the RGB bits and cuts the alpha byte, so an opaque
				// axis colour becomes partly transparent.
				painter.setPaintColor(0xAAFFFFFF & axisColor);
				double index = minX;
				float height = getTextSize();
				painter.setNormalFont();
				painter.setTextSize(height);
				painter.setTextColor(textColor);
				float half = painter.measureText("0") / 2.0f;
				float x = (float) (plotArea.left + offsetX);
				double minVisibleX = getMinVisibleX();
				while (!(index > maxX))
				{
					if (index >= minVisibleX)
					{
						painter.drawLine(x, plotArea.bottom, x, plotArea.bottom + half);
					}
					index += step;
					x += pixelsPerStep;
				}
			}
			else
			{
				drawXTickLines(painter);
			}
		}
	}


	/**
	 * Same tick walk as the unrotated branch of drawXTicks; the rotated layout calls it.
	 */
	public void drawXTickLines(CanvasPainter painter)
	{
		if (step != 0)
		{
			painter.setPaintColor(0xAAFFFFFF & axisColor);
			double index = minX;
			float height = getTextSize();
			painter.setNormalFont();
			painter.setTextSize(height);
			painter.setTextColor(textColor);
			double half = painter.measureText("0") / 2.0f;
			float x = (float) (plotArea.left + offsetX);
			double minVisibleX = getMinVisibleX();
			while (!(index > maxX))
			{
				if (index >= minVisibleX)
				{
					painter.drawLine(x, plotArea.bottom, x, (float) (plotArea.bottom + half));
				}
				index += step;
				x += pixelsPerStep;
			}
		}
	}


	/**
	 * A series without a renderer is skipped.
	 */
	protected void drawItem(ChartElement aux, CanvasPainter painter)
	{
		if (aux != null)
		{
			aux.render(painter);
		}
	}


	protected void drawSeries(CanvasPainter painter)
	{
		if (painter == null)
		{
			throw new AssertionError();
		}

		if (series != null)
		{
			int count = series.size();
			// Drawing last to first lets the earlier series paint over the later ones.
			if (reversed)
			{
				for (int i = count - 1; i >= 0; i--)
				{
					Series serie = series.get(i);
					if (serie != null)
					{
						drawItem(serie.getRenderer(), painter);
					}
				}
			}
			else
			{
				for (int i = 0; i < count; i++)
				{
					Series serie = series.get(i);
					if (serie != null)
					{
						drawItem(serie.getRenderer(), painter);
					}
				}
			}
		}
	}


	/**
	 * Draws the legend over the bitmap that's used for the chart.
	 * @param bitmap
	 */
	public void drawLegend(Canvas bitmap, Rect bounds, int color)
	{
		float width = 0;
		float height = 0;
		float ideal = 0;
		float lineHeight = 0;
		float baseX = 0;
		int itemsOnHorizontal = 0;
		int currentItem = 0;
		int currentLine = 0;
		int visible = 0;
		CanvasPainter painter = null;
		Rect swatch = null;

		if (series != null && (visible = series.size()) > 0)
		{
			painter = new CanvasPainter(bitmap);
			height = getLegendTextSize();

			painter.setNormalFont();
			painter.setTextSize(height);
			painter.setTextColor(textColor);

			// The swatch side equals the font ascent; ideal is one legend cell: the widest name
			// plus three swatch widths.
			width = -painter.getAscent();
			ideal = measureLegend(painter, bounds) + 3 * width;

			// Number of full cells that fit across the bounds; 0 when even one does not fit.
			itemsOnHorizontal = (int) (bounds.width() / ideal);
			lineHeight = painter.paint.getFontSpacing();
			if (itemsOnHorizontal != 0)
			{
				int availableLines = (int) (bounds.height() / lineHeight) - 1;
				int lines = 1;
				// Grows the column count until the rows hold every series or the fitting limit is
				// hit. Example: 3 cells fit, 3 rows available, 5 series: at i = 3 lines becomes 2,
				// and at i = 6 the loop ends, so 2 columns are used. If availableLines is not
				// positive, i never grows and only the fitting limit stops it.
				for (int i = availableLines; itemsOnHorizontal > lines && i < visible; i += availableLines)
				{
					lines++;
				}
				itemsOnHorizontal = lines;
				// Right-aligns the block of columns, but never closer to the left edge than half a
				// swatch.
				baseX = bounds.left + (bounds.width() - lines * ideal);
				if (baseX < bounds.left + width / 2)
				{
					baseX = bounds.left + width / 2;
				}
			}
			else
			{
				itemsOnHorizontal = 1;
				baseX = bounds.left + width / 2;
			}
			swatch = new Rect();
			currentLine = 1;
		}

		currentItem = 0;
		// When series is null or empty, visible stays 0, so this loop never touches the null
		// painter or swatch.
		for (int i = 0; i < visible; i++)
		{
			Series serie = series.get(i);
			if (serie != null)
			{
				String name = serie.name;
				if (name == null)
				{
					name = "Series " + Integer.toString(i + 1);
				}

				swatch.left = (int) (currentItem * ideal + baseX);
				// Rows start half a line below the top, one lineHeight apart; the name starts half
				// a swatch right of its swatch and is ellipsized to the right edge.
				swatch.top = (int) (bounds.top + lineHeight / 2 + (currentLine - 1) * lineHeight);
				swatch.bottom = (int) (swatch.top + width);
				swatch.right = (int) (swatch.left + width);

				painter.fillRect(swatch, serie.getFormatIndex());

				float xx = swatch.right + width / 2.0f;
				painter.drawEllipsizedText(name, xx, swatch.bottom, bounds.right - xx);
				currentItem++;
				if (currentItem >= itemsOnHorizontal)
				{
					currentItem = 0;
					currentLine++;
				}
			}
		}
		// A partly filled last row still counts as a line for the frame height.
		if (currentItem < itemsOnHorizontal && currentItem > 0)
		{
			currentLine++;
		}

		Rect aux = new Rect();
		// The frame sits one pixel outside the legend block and is outlined only when it fits
		// inside bounds.
		aux.left = (int) (baseX - width / 2) - 1;
		aux.top = bounds.top - 1;
		aux.right = (int) (aux.left + itemsOnHorizontal * ideal) + 1;
		aux.bottom = (int) (currentLine * lineHeight + bounds.top) + 1;

		if (aux.bottom < bounds.bottom && aux.right < bounds.right)
		{
			fillRect(painter, aux);
		}
	}


	protected final void fillRect(CanvasPainter painter, Rect rectangle)
	{
		if (painter != null)
		{
			// Draws only an outline, in textColor with its alpha byte reduced; a null painter
			// draws nothing.
			painter.drawRectOutline(rectangle, 0xbbffffff & textColor);
		}
	}

	

	/**
	 * Draws the horizontal lines in the grid.
	 * 
	 * @param painter
	 */
	public void drawHorizontalGrid(CanvasPainter painter)
	{
		if (step != 0)
		{
			painter.setPaintColor(0xAAFFFFFF & axisColor);

			// Casting to int truncates toward zero. Example: minY -3, maxY 47, unit 10 give low 0
			// and high 4; padTop makes high 5, and because low is 0 while minY < 0, low drops to
			// -1. The axis then runs from -10 to 50.
			double low = (int) (minY / unit);
			double high = (int) (maxY / unit);
			if (padTop && high > 0)
			{
				high++;
			}
			// !(low >= 0) is true for negative values and also for NaN.
			if (!(low >= 0) || (low == 0 && minY < 0))
			{
				low--;
			}

			double tempMaxY = unit * high;
			double tempMinY = unit * low;

			// These become the range that toPixelY and getZeroY map against.
			axisMin = tempMinY;
			axisMax = tempMaxY;

			// horizontal grid
			double current = unit + tempMinY;

			float lines = (float) ((tempMaxY - tempMinY) / unit);
			// lines is 0 when both ends truncate to the same unit, for example all-zero data, and
			// then nothing is drawn.
			if (lines != 0)
			{
				float delta = plotArea.height() / lines;
				float base = plotArea.bottom - delta;
				float height = getTextSize();
				painter.setNormalFont();
				painter.setTextSize(height);
				painter.setTextColor(textColor);
				float half = painter.measureText("0") / 2.0f;
				// In the -10..50 example lines = 6; the loop draws the lines for 0 through 40, and
				// the call after it draws the top line at 50. Each line starts half a "0" left of
				// the plot.
				while (!(current >= tempMaxY))
				{
					painter.drawLine(plotArea.left - half, base, plotArea.right, base);
					current += unit;
					base -= delta;
				}
				painter.drawLine(plotArea.left - half, base, plotArea.right, base);
			}
		}
	}


	/**
	 * Draws the value labels of the Y axis.
	 * 
	 * @param painter
	 */
	public void drawYLabels(CanvasPainter painter)
	{
		if (step != 0)
		{
			painter.setPaintColor(0xAAFFFFFF & axisColor);

			// Repeats the range math of drawHorizontalGrid so each label lands on its grid line.
			double low = (int) (minY / unit);
			double high = (int) (maxY / unit);
			if (padTop && high > 0)
			{
				high++;
			}
			if (!(low >= 0) || (low == 0 && minY < 0))
			{
				low--;
			}

			double tempMaxY = unit * high;
			double tempMinY = low * unit;

			axisMin = tempMinY;
			axisMax = tempMaxY;

			double current = tempMinY + unit;

			float lines = (float) ((tempMaxY - tempMinY) / unit);
			if (lines != 0)
			{
				float delta = plotArea.height() / lines;
				float base = plotArea.bottom - delta;
				float height = getTextSize();
				float labelX = bounds.left + 2;
				painter.setNormalFont();
				painter.setTextSize(height);
				painter.setTextColor(textColor);
				// Adding half the ascent centres a label vertically on its line; the top label
				// adds the full ascent so it stays inside the plot.
				float halfAscent = -(painter.getAscent() / 2.0f);
				float additional = painter.measureText("0") * 3.0f / 2.0f;

				String label = formatValue(tempMinY);
				if (labelsOnLeft)
				{
					// Right-aligns the label so it ends one and a half "0" widths left of the
					// plot; otherwise labels start two pixels in from the bounds.
					float labelWidth = painter.measureText(label) + additional;
					painter.drawText(label, plotArea.left - labelWidth, plotArea.bottom);
				}
				else
				{
					painter.drawText(label, labelX, plotArea.bottom);
				}

				while (!(current >= tempMaxY))
				{
					label = formatValue(current);
					if (labelsOnLeft)
					{
						float labelWidth = painter.measureText(label) + additional;
						painter.drawText(label, plotArea.left - labelWidth, base + halfAscent);
					}
					else
					{
						painter.drawText(label, labelX, base + halfAscent);
					}
					base -= delta;
					current += unit;
				}

				label = formatValue(tempMaxY);
				if (labelsOnLeft)
				{
					float labelWidth = painter.measureText(label) + additional;
					painter.drawText(label, plotArea.left - labelWidth, base + 2.0f * halfAscent);
				}
				else
				{
					painter.drawText(label, labelX, base + 2.0f * halfAscent);
				}
			}
		}
	}


	public void drawXLabels(CanvasPainter painter)
	{
		if (step == 0)
		{
			return;
		}

		if (rotated)
		{
			drawRotatedXLabels(painter);
			return;
		}

		painter.setPaintColor(0xAAFFFFFF & axisColor);
		double index = minX;
		float height = getTextSize();
		painter.setNormalFont();
		painter.setTextSize(height);
		painter.setTextColor(textColor);

		float x = (float) (plotArea.left + offsetX);
		// The label baseline is one font spacing below the plot bottom, less the descent.
		float d = painter.paint.getFontSpacing() - painter.getDescent();
		int verticalLabels = (int) ((maxX - minX) / step);
		// With more than five steps each label is drawn rotated; otherwise it is centred in its
		// step.
		boolean drawVertical = verticalLabels > 5;
			double minVisibleX = getMinVisibleX();
			while (!(index > maxX))
			{
				if (index >= minVisibleX)
				{
					String label = getLabel(index);
					if (label != null)
					{
						if (drawVertical)
						{
							painter.drawRotatedText(label, x, plotArea.bottom + d);
						}
						else
						{
							float recommended = pixelsPerStep;
							float desired = painter.measureText(label);
							// Example: pixelsPerStep 40 and a label 30 wide give newX = x + 5. A
							// label wider than the step gives newX < x and is ellipsized to the
							// step width.
							float newX = (recommended - desired) / 2 + x;
							if (newX < x)
							{
								painter.drawEllipsizedText(label, newX, plotArea.bottom + d, pixelsPerStep);
							}
							else
							{
								painter.drawText(label, newX, plotArea.bottom + d);
							}
						}
					}
				}
				index += step;
				x += pixelsPerStep;
			}
	}
	
	/**
	 * Draws the labels at the bottom for the rotated layout.
	 * @param painter
	 */
	public void drawRotatedXLabels(CanvasPainter painter)
	{
		if (step == 0)
		{
			return;
		}

		painter.setPaintColor(0xAAFFFFFF & axisColor);
		double index = minX;
		float height = getTextSize();
		painter.setNormalFont();
		painter.setTextSize(height);
		painter.setTextColor(textColor);

		float x = (float) (plotArea.left + offsetX);
		float d = painter.paint.getFontSpacing() - painter.getDescent();
		// Same walk as drawXLabels, but unrotated labels start at the column x instead of being
		// centred.
		int verticalLabels = (int) ((maxX - minX) / step);
		boolean drawVertical = verticalLabels > 5;
		double minVisibleX = getMinVisibleX();
		while (!(index > maxX))
		{
			if (index >= minVisibleX)
			{
				String label = getLabel(index);
				if (label != null)
				{
					if (drawVertical)
					{
						painter.drawRotatedText(label, x, plotArea.bottom + d);
					}
					else
					{
						painter.drawText(label, x, plotArea.bottom + d);
					}
				}
			}
			index += step;
			x += pixelsPerStep;
		}
	}
	
	public void drawAxes(CanvasPainter painter)
	{
		// Outlines all four sides of plotArea in axisColor.
		painter.setPaintColor(axisColor);
		painter.drawLine(plotArea.left, plotArea.top, plotArea.left, plotArea.bottom);
		painter.drawLine(plotArea.left, plotArea.bottom, plotArea.right, plotArea.bottom);

		// draws the top and right lines for the chart box
		painter.setPaintColor(axisColor);
		painter.drawLine(plotArea.left, plotArea.top, plotArea.right, plotArea.top);
		painter.drawLine(plotArea.right, plotArea.top, plotArea.right, plotArea.bottom);
	}

	
	/**
	 * Indexes past the palette reuse it with each channel raised by index / length. Example: with
	 * 6 entries, index 13 takes entry 1 and adds 2 to each channel. A negative index gets entry 0.
	 */
	public final int getSeriesColor(int index)
	{
		int color;
		if (index >= 0)
		{
			int paletteLength = palette.length;
			int aux = index % paletteLength;
			int increment = index / paletteLength;
			color = palette[aux];
			if (increment != 0)
			{
				int blue = ((color & 0x0000FF) >> 0) + increment;
				int green = ((color & 0x00FF00) >> 8) + increment;
				int red = ((color & 0xFF0000) >> 16) + increment;

				// Masking wraps a channel that passes 255 back to low values; the alpha is then
				// forced opaque.
				blue &= 0x000000FF;
				green &= 0x000000FF;
				red &= 0x000000FF;

				color = 0xFF000000 | red << 16 | green << 8 | blue;
			}
		}
		else
		{
			color = palette[0];
		}
		return color;
	}
	
	/**
	 * Returns the graphic Y coordinates for the drawn zero line.
	 * @return
	 */
	public float getZeroY()
	{
		// When the axis includes negatives, zero sits above the bottom in proportion. Example: an
		// axis of -10..50 puts it 10/60 of the plot height up. Otherwise the bottom edge is used.
		if (axisMin < 0)
		{
			return (float) (plotArea.bottom - (-axisMin) * getPlotHeight() / (axisMax - axisMin));
		}
		return plotArea.bottom;
	}

	
	public final Rect getBounds()
	{
		return bounds;
	}

	protected final String getLabel(double index)
	{
		// Returns the first non-null label in list order, or null.
		String label = null;
		if (series != null)
		{
			for (int i = 0; i < series.size(); i++)
			{
				Series aux = series.get(i);
				if (aux != null)
				{
					label = aux.labelAt(index);
					if (label != null)
					{
						break;
					}
				}
			}
		}
		return label;
	}
	
	/**
	 * Converts the scroll offset in pixels back to X units, minus one step so that a partly
	 * visible column is still drawn; the result never goes below minX. pixelsPerStep of 0 here
	 * makes the division infinite or NaN; a NaN result also falls back to minX.
	 */
	public double getMinVisibleX()
	{
		double r = minX - offsetX / pixelsPerStep * step - step;
		if (!(r >= minX))
		{
			r = minX;
		}
		return r;
	}
	/**
	 * The height to be used to draw content in the plot area.
	 * @return
	 */
	protected float getPlotHeight()
	{
		// One less than the height, so toPixelY(axisMax) lands on plotArea.top + 1.
		return plotArea.height() - 1;
	}
	
	protected final float getTextSize()
	{
		if (!compact)
		{
			// plotArea.height() is an int, so the division is integer division. Example: a height
			// of 300 gives 15, or 20 when compact.
			return (float) (plotArea.height() / 20);
		}
		else
		{
			return plotArea.height() / 15;
		}
	}
	
	/**
	 * The width to be used to draw content in the plot area.
	 */
	protected float getPlotWidth()
	{
		return plotArea.width();
	}
	
	public double getMaxVisibleX()
	{
		// The mirror of getMinVisibleX: the left edge plus padding visible steps plus one, capped
		// at maxX; a NaN result also falls back to maxX.
		double r = minX - offsetX / pixelsPerStep * step + padding * step + step;
		// Example: minX 0, offsetX 0, padding 10 and step 1 give 11, which is then capped at maxX.
		if (!(r <= maxX))
		{
			r = maxX;
		}
		return r;
	}

	/**
	 * Compute the width of the legend, including description and the series
	 * color "bullet".
	 * 
	 * @param painter
	 * @param bounds
	 * @return
	 */
	public float measureLegend(CanvasPainter painter, Rect bounds) {
		// Returns the pixel width of the widest series name, or of its "Series n" fallback, and
		// stops early once one reaches the bounds width. Returns 1 when there is no list and 0 for
		// an empty one.
		if (series != null)
		{
			float r = 0;
			int visible = series.size();
			for (int i = 0; i < visible; i++)
			{
				Series aux = series.get(i);
				if (aux != null)
				{
					String name = aux.name;
					if (name == null)
					{
						name = "Series " + Integer.toString(i + 1);
					}
					float len = painter.measureText(name);
					if (r < len)
					{
						r = len;
					}
					if (r >= bounds.width())
					{
						break;
					}
				}
			}
			return r;
		}
		return 1;
	}

	protected float measureLabelWidth()
	{
		// Starts each layout with labels on the left; the cap below can switch them back to the
		// bounds edge.
		labelsOnLeft = true;
		float maxWidth = 0;

		// Like the drawing methods, this truncates to whole units first, so the label widths
		// measured here match the labels that are drawn.
		double low = (int) (minY / unit);
		double high = (int) (maxY / unit);
		if (padTop && high > 0)
		{
			high++;
		}
		if (!(low >= 0) || (low == 0 && minY < 0))
		{
			low--;
		}

		double tempMaxY = high * unit;
		double tempMinY = unit * low;

		axisMin = tempMinY;
		axisMax = tempMaxY;

		double current = unit + tempMinY;

		float textSize = getTextSize();
		// The painter sits on an unattached Canvas and is used only to measure text.
		CanvasPainter painter = new CanvasPainter(new Canvas());
		painter.setNormalFont();
		painter.setTextSize(textSize);
		float additional = 3 * painter.measureText("0") / 2.0f;
		String label = formatValue(tempMinY);
		if (label != null)
		{
			float aux = painter.measureText(label) + additional;
			maxWidth = aux;
		}
		// This bound includes tempMaxY, so the top label is measured as well.
		while (!(current > tempMaxY))
		{
			label = formatValue(current);
			if (label != null)
			{
				float aux = painter.measureText(label) + additional;
				if (maxWidth < aux)
				{
					maxWidth = aux;
				}
			}
			current += unit;
		}

		// Label space is capped at a quarter of the bounds width (integer division); past that the
		// labels are drawn from the bounds edge.
		if (maxWidth > bounds.width() / 4)
		{
			maxWidth = bounds.width() / 4;
			labelsOnLeft = false;
		}

		return maxWidth;
	}
	
	protected final double getMaxStackSum()
	{
		if (series != null)
		{
			int seriesCount = series.size();
			double max = 0;
			boolean computed = false;
			// The walk stops before maxX, unlike the drawing loops, which include it. Steps where
			// no series has a value are skipped.
			for (double aux = minX; !(aux >= maxX); aux += step)
			{
				double currentHeight = 0;
				boolean avaliable = false;
				for (int i = 0; i < seriesCount; i++)
				{
					Series s = series.get(i);
					if (s != null)
					{
						if (s.hasValueAt(aux))
						{
							currentHeight += s.valueAt(aux);
							avaliable = true;
						}
					}
				}
				if (avaliable && (max > currentHeight || !computed))
				{
					computed = true;
					max = currentHeight;
				}
			}
			return max;
		}
		return 0;
	}

	protected final double getMaxPercentage()
	{
		if (series != null)
		{
			int seriesCount = series.size();
			double max = 0;
			boolean computed = false;

			for (double aux = minX; !(aux >= maxX); aux += step)
			{
				double total = 0;
				double positive = 0;
				double negative = 0;
				for (int i = 0; i < seriesCount; i++)
				{
					Series s = series.get(i);
					if (s != null)
					{
						if (s.hasValueAt(aux))
						{
							// positive collects absolute values, so it is the total magnitude.
							// Example: 30 and -10 give positive 40, negative -10 and a result of
							// -25.
							double value = s.valueAt(aux);
							if (value >= 0)
							{
								positive += value;
							}
							else
							{
								negative += value;
								positive -= value;
							}
						}
					}
				}

				if (positive == 0)
				{
					// no non-zero values at this step, stop with the current result.
					return max;
				}

				// Get the sum for negative elements as percentage of the total.
				double currentHeight = negative * 100 / positive;
				// keep the lowest percentage seen so far.
				if (max > currentHeight || !computed)
				{
					computed = true;
					max = currentHeight;
				}
			}
			return max;
		}
		return 0;
	}

	protected float getLeadingOffset()
	{
		return 0.0f;
	}
	
	public static int darken(int color)
	{
		// Scales each channel to 82% with integer truncation, so 200 becomes 164; the result is
		// always opaque.
		int blue = ((color & 0x0000FF) >> 0) * 82 / 100;
		int green = ((color & 0x00FF00) >> 8) * 82 / 100;
		int red = ((color & 0xFF0000) >> 16) * 82 / 100;

		blue &= 0x000000FF;
		green &= 0x000000FF;
		red &= 0x000000FF;

		return 0xFF000000 | red << 16 | green << 8 | blue;
	}

	public static int darkenSlightly(int color)
	{
		// As darken, but to 92%, so 200 becomes 184.
		int blue = ((color & 0x0000FF) >> 0) * 92 / 100;
		int green = ((color & 0x00FF00) >> 8) * 92 / 100;
		int red = ((color & 0xFF0000) >> 16) * 92 / 100;

		blue &= 0x000000FF;
		green &= 0x000000FF;
		red &= 0x000000FF;

		return 0xFF000000 | red << 16 | green << 8 | blue;
	}
	
	public String formatValue(double value)
	{
		String r;
		// Fractional units round the value to six decimals, which removes float noise such as
		// 0.30000000000000004 becoming 0.3. Whole units truncate toward zero, so 12.7 gives "12".
		if (unit < 1)
		{
			long scale = (long) Math.pow(10, 6);
			value *= scale;
			value = Math.round(value);
			value /= scale;
			r = Double.toString(value);
		}
		else
		{
			r = Integer.toString((int) value);
		}
		return r;
	}
	
	/**
	 * Return the pixel X value corresponding to the given series value.
	 * 
	 * @param value
	 * @return
	 */
	public float toPixelX(double value)
	{
		// Example: minX 0, step 1, pixelsPerStep 40, offsetX 0 and a value of 3 give plotArea.left
		// + 120.
		float px = plotArea.left;
		px += (float) offsetX;
		double x = value - minX;
		x /= step;
		x *= pixelsPerStep;
		px += x;
		return px;
	}

	/**
	 * Return the pixel Y value corresponding to the given series value.
	 * 
	 * @param value
	 * @return
	 */
	public float toPixelY(double value)
	{
		// Example: an axis of -10..50 and a value of 20 give bottom - 30 * plotHeight / 60. The
		// result is only meaningful after axisMin and axisMax have been set.
		double y = value - axisMin;
		y = plotArea.bottom - y * getPlotHeight() / (axisMax - axisMin);
		return (float) y;
	}
	public void setBounds(Rect bounds)
	{
		// Rect.set copies the coordinates, so later changes to the caller's Rect do not move the
		// chart.
		this.bounds.set(bounds);
		plotArea.set(bounds);
		CanvasPainter auxCanvas = new CanvasPainter(new Canvas());
		// A provisional plot area with a fixed five-digit label width; computeRange then redoes it
		// through layoutPlotArea.
		float height = bounds.height() / 20;
		auxCanvas.setNormalFont();
		auxCanvas.setTextSize(height);
		float bottomPadding = 3 * auxCanvas.paint.getFontSpacing() / 2.0f;
		float leftPadding = auxCanvas.measureText("00000");
		plotArea.left += leftPadding;
		plotArea.bottom -= bottomPadding;
		plotArea.right -= leftPadding / 5;
		computeRange();
	}
	/**
	 * Sets the ChartPlot's color palette; 1 selects the alternate set, any
	 * other value the default one.
	 */
	public final void setPalette(int paletter)
	{
		switch (paletter)
		{
			case 1:
				palette = new int[] {
				-11566659,
				-4173747,
				-6571175,
				-9348977,
				-12478289,
				-2390979,
				};
				break;
			default:
				palette = new int[] {
				-12555876,
				-6405826,
				-8414648,
				-9875067,
				-12808797,
				-3376328,

				};
				break;
		}

	}
	public final void layoutPlotArea()
	{
		plotArea.set(bounds);
		CanvasPainter auxCanvas = new CanvasPainter(new Canvas());
		float height = bounds.height() / 20;
		auxCanvas.setNormalFont();
		auxCanvas.setTextSize(height);
		float bottomPadding = 3 * auxCanvas.paint.getFontSpacing() / 2.0f;
		float minPadding = auxCanvas.measureText("00000");
		// The left padding is the larger of the measured Y label width and the width of "00000";
		// the negated test also replaces NaN. The right edge gives up a fifth of it, and the
		// bottom keeps one and a half line spacings for the X labels.
		float leftPadding = measureLabelWidth();
		if (!(leftPadding > minPadding))
		{
			leftPadding = minPadding;
		}
		plotArea.left += leftPadding;
		plotArea.bottom -= bottomPadding;
		plotArea.right -= leftPadding / 5;
	}
	

	protected void layoutBars()
	{
		int seriesCount = 0;
		float lineWidth = 0;
		float left = 0;
		if (series != null)
		{
			seriesCount = series.size();
			int visibleSeries = 0;

			for (int i = 0; i < seriesCount; i++)
			{
				Series serie = series.get(i);
				if (serie != null)
				{
					ChartElement renderer = serie.getRenderer();
					if (renderer != null && renderer.isVisible())
					{
						visibleSeries++;
					}
				}
			}

			// Five sixths of a step go to bars, and the rest is split into equal margins. Example:
			// pixelsPerStep 60 with 2 visible series gives available 50 and centerOffset 5, so
			// each bar is 24 wide, at 5 and 30.
			float available = 5 * pixelsPerStep / 6;
			float centerOffset = (pixelsPerStep - available) / 2;
			lineWidth = available;
			if (visibleSeries > 1)
			{
				lineWidth = available / visibleSeries;
			}
			lineWidth -= 1;
			if (lineWidth < 0)
			{
				lineWidth = 0;
			}
			left = centerOffset;

			for (int i = 0; i < seriesCount; i++)
			{
				Series serie = series.get(i);
				if (serie != null)
				{
					ChartElement renderer = serie.getRenderer();
					if (renderer != null)
					{
						if (!renderer.isVisible())
						{
							// A hidden series is given the width and the centred padding, but does
							// not take a slot.
							renderer.setLineWidth(lineWidth);
							renderer.setPaddingLeft(centerOffset);
						}
						else
						{
							renderer.setLineWidth(lineWidth);
							renderer.setPaddingLeft(left);
							// only shown series advance the slot
							left += lineWidth + 1;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Calculates the scale for the X axis, needs to be called after layout was
	 * done.
	 */
	protected final void computeScale()
	{

		// Ten visible steps is the fallback; it stays when there are no divisions or no renderer
		// width.
		padding = 10;

		double maxWidth = 0;
		if (series != null)
		{
			int seriesCount = series.size();

			for (int i = 0; i < seriesCount; i++)
			{
				Series aux = series.get(i);
				if (aux == null)
				{
					continue;
				}
				ChartElement renderer = aux.getRenderer();
				if (renderer == null)
				{
					continue;
				}

				// maxWidth is the widest renderer, the minimum pixel width one step should get.
				if (maxWidth < renderer.getWidth())
				{
					maxWidth = renderer.getWidth();
				}
			}
		}

		if (step == 0)
		{
			return;
		}

		double divisions = (maxX - minX) / step;
		if (rotated)
		{
			// The rotated layout uses one fewer division across the width.
			divisions -= 1;
		}

		if (divisions != 0 && maxWidth != 0)
		{
			// When even spacing would be narrower than the widest renderer, each step gets that
			// width and padding becomes how many steps fit. Example: width 400, 20 divisions and
			// maxWidth 30 give pixelsPerStep 30 and padding about 13.3.
			if (getPlotWidth() / divisions <= maxWidth)
			{
				double getSeries = getPlotWidth() / maxWidth;
				padding = getSeries;
				pixelsPerStep = (float) maxWidth;
			}
			else
			{
				double stepWidth = getPlotWidth() / divisions;
				padding = divisions;
				pixelsPerStep = (float) stepWidth;
			}
		}

	}
	protected final void adjustMinY()
	{
		// lowers the minimum by up to four units while it stays non-negative.
		for (int i = 0; i <= 3; i++)
		{
			// Example: minY 35 with unit 10 becomes 25, then 15, then 5; the fourth pass would go
			// below 0, so it stops there.
			if (minY - unit >= 0)
			{
				minY -= unit;
			}
		}
	}
	public final void invalidate(boolean immediate)
	{
		dirty = true;
	}

	public final void setBackgroundColor(int axisColor)
	{
		this.backgroundColor = axisColor;
	}

	public final void setAxisColor(int axisColor)
	{
		this.axisColor = axisColor;
	}

	public final void setRotated(boolean rotated)
	{
		this.rotated = rotated;
	}

	public final void setReversed(boolean value)
	{
		this.reversed = false;
	}

	public final void setTextColor(int color)
	{
		this.textColor = color;
	}
	protected final float getLegendTextSize()
	{
		// Same sizing as getTextSize, used for the legend text.
		if (!compact)
		{
			return (float) (plotArea.height() / 20);
		}
		else
		{
			return plotArea.height() / 15;
		}
	}



}
