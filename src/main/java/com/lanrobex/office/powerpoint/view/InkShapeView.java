/*
 * Turns the ink of an InkShape into stroked paths. The constructor walks the trace groups depth
 * first and then the top-level traces, recording each trace's text and brush ref and looking up
 * its Brush. parsePaths then decodes each text into absolute points plus a bounding Rect. On each
 * draw, applyTransform runs the base transform, maps the union of those Rects onto the view size,
 * and strokes every point list with the paint its brush gives. All lists are filled during
 * construction.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.office.powerpoint.ink.Brush;
import com.lanrobex.office.powerpoint.ink.BrushProperty;
import com.lanrobex.office.powerpoint.ink.Definitions;
import com.lanrobex.office.powerpoint.ink.Ink;
import com.lanrobex.office.powerpoint.ink.Trace;
import com.lanrobex.office.powerpoint.ink.TraceGroup;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.InkShape;
import com.lanrobex.office.powerpoint.formula2.FormulaParser;
import com.lanrobex.office.powerpoint.formula2.ParseException;
import com.lanrobex.office.powerpoint.formula2.Value;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Draws ink traces as polylines, stretched so the union of all trace bounds fills the shape's
 * width and height.
 */
public final class InkShapeView extends ShapeView<InkShape> {

	/**
	 * Raw trace text, one entry per collected trace in collection order, consumed by parsePaths.
	 */
	List<String> pathData = new ArrayList<String>();
	/**
	 * Absolute points of each trace that parsed; a trace that fails to parse adds nothing here.
	 */
	List<List<Point>> pathPoints = new ArrayList<List<Point>>();
	/**
	 * Brush ref of each collected trace, added in the same step as pathData.
	 */
	List<String> styleIds = new ArrayList<String>();
	/**
	 * Brush for each distinct ref, holding null when findStyle finds no match.
	 */
	Map<String, Brush> styles = new HashMap<String, Brush>();
	/**
	 * Bounding box of each parsed trace, added together with its point list.
	 */
	List<Rect> pathBounds = new ArrayList<Rect>();
	/**
	 * Shared by every path; applyStyle resets and refills it before each stroke.
	 */
	Paint strokePaint;
	
	public InkShapeView(Metrics context, StyledShape shape, InkShape inkShape,
			ViewCallback callback) {
		super(context, shape, inkShape, callback);
		
		strokePaint = new Paint();
		
		if(inkShape.getInk() != null) {
			// ink.traceGroups and ink.traces are read without null checks, so both must be lists,
			// possibly empty.
			Ink ink = inkShape.getInk();
			
			// Traces inside groups are collected before the top-level traces. pathData and
			// styleIds grow together and stay index-aligned.
			collectPaths(ink.traceGroups);
			List<Trace> traceList = ink.traces;
			if(traceList.size() > 0) {
				for(Trace item : traceList) {
					pathData.add(item.text);
					styleIds.add(item.brushRef);
					// Styles are keyed by brushRef. A repeated ref only repeats the same lookup.
					styles.put(item.brushRef, findStyle(item.brushRef));
				}
			}
		}
		
		// Runs even without ink; with empty pathData it adds nothing and nothing is drawn.
		parsePaths();
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();
	}

	@Override
	public final void applyTransform(Canvas canvas) {
		
		// These settings are overwritten by the reset in applyStyle before any path is stroked.
		strokePaint.setColor(Color.RED);
		strokePaint.setAntiAlias(true);
		
		super.applyTransform(canvas);

		// Draws nothing unless at least one trace parsed.
		if ((pathPoints.size() > 0) && (pathPoints.size() == pathBounds.size())) {
			Rect totalBounds = new Rect();

			// Builds the union of all path bounds. The first path seeds it.
			for (int p = 0; p != pathBounds.size(); ++p) {
				Rect bounds = pathBounds.get(p);
				if (p == 0) {
					totalBounds.set(bounds);
				} else {
					if (bounds.left < totalBounds.left) {
						totalBounds.left = bounds.left;
					}
					if (bounds.right > totalBounds.right) {
						totalBounds.right = bounds.right;
					}
					if (bounds.top < totalBounds.top) {
						totalBounds.top = bounds.top;
					}
					if (bounds.bottom > totalBounds.bottom) {
						totalBounds.bottom = bounds.bottom;
					}
				}
			}

			// A zero-width or zero-height union skips drawing, so the scale below never divides by
			// zero.
			if ((totalBounds.width() > 0) && (totalBounds.height() > 0)) {
				Matrix m = new Matrix();
				// Moves the union to the origin, then scales it to the view. For example, bounds
				// 100..300 across with a width of 400 give a scale of 2.
				m.postTranslate(-totalBounds.left, -totalBounds.top);
				m.postScale(getWidth() / totalBounds.width(),
						getHeight() / totalBounds.height());

				// concat prepends m to the canvas matrix, so ink points go through m first and
				// then through the base transform.
				canvas.concat(m);

				for (int p = 0; p != pathPoints.size(); ++p) {
					List<Point> points = pathPoints.get(p);
					// Empty lists are skipped; a single point yields a path with only a moveTo.
					if (points.isEmpty()) {
						continue;
					}

					Point start = points.get(0);

					Path _path = new Path();
					_path.moveTo(start.x, start.y);

					for (int i = 1; i < points.size(); i++) {
						Point point = points.get(i);
						_path.lineTo(point.x, point.y);
					}

					// The style for path p is found through styleIds at the same index.
					applyStyle(styles.get(styleIds.get(p)), strokePaint);

					canvas.drawPath(_path, strokePaint);
				}
			}
		}
	}
	
	private void applyStyle(Brush style, Paint paint) {
		// The reset clears the previous path's width and color. Red with round joins and caps is
		// used wherever the brush is silent or null.
		paint.reset();
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		
		// Initialize paint with defaults in case where style property doesn't define.
		paint.setColor(Color.RED);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeCap(Paint.Cap.ROUND);
		
		if (style == null) {
			return;
		}
		
		// Properties apply in list order, so a later color or width entry overrides an earlier
		// one.
		for(BrushProperty prop : style.brushProperties) {
			if("color".equals(prop.name)) {
				String value = prop.value;
				int color = Color.RED;
				// Only "#RRGGBB" is read, e.g. "#FF8000" gives rgb(255, 128, 0). Any other form
				// stays red.
				if(value.startsWith("#")) {
					String strippedValue = value.substring(1);
					String red = strippedValue.substring(0,2);
					String green = strippedValue.substring(2,4);
					String blue = strippedValue.substring(4,6);
					color = Color.rgb(Integer.valueOf(red,16),Integer.valueOf(green,16),Integer.valueOf(blue,16));
				}
				paint.setColor(color);
			} else if("width".equals(prop.name)) {
				String value = prop.value;
				// Only "cm" widths are applied, scaled by 100 and then 360000. For example, 0.05
				// cm becomes 1800000 before conversion to pixels. Other units keep the reset
				// width.
				if("cm".equals(prop.units)) {
					// Float.valueOf rejects non-numeric text with NumberFormatException, and the
					// int cast truncates the product toward zero.
					SizeValue width = SizeValue.of(2, (int) (Float.valueOf(value) * 100.0F * 360000.0F));
					paint.setStrokeWidth(getContext().emuToPixelsCompat(width.getValue()));
				}
			}
		}
	}
	
	/**
	 * Drops the first character of the ref before comparing it with xmlId, so "#b1" matches "b1".
	 * The first match wins, and null means no brush was found.
	 */
	private Brush findStyle(String styleId) {
		// Reads the shape's current ink, searching every Definitions block and its brushes in list
		// order.
		if (shape.getInk() != null) {
			for (Definitions definition : shape.getInk().definitions) {
				for (Brush style : definition.brushes) {
					// styleId must be non-null with at least one char for substring(1), and xmlId
					// must be non-null because equals is called on it.
					if (style.xmlId.equals(styleId.substring(1))) {
						return style;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Depth-first: nested groups are added before the group's own traces.
	 */
	private void collectPaths(List<TraceGroup> traceGroups) {
		// The size checks only skip empty lists; the lists must not be null because size is called
		// on them.
		if(traceGroups.size() > 0) {
			for (TraceGroup item : traceGroups) {
				List<TraceGroup> subTraceGroups = item.traceGroups;
				if(subTraceGroups.size() > 0) {
					collectPaths(subTraceGroups);
				}
				List<Trace> traceList = item.traces;
				if(traceList.size() > 0) {
					for(Trace traceItem : traceList) {
						pathData.add(traceItem.text);
						styleIds.add(traceItem.brushRef);
						styles.put(traceItem.brushRef, findStyle(traceItem.brushRef));
					}
				}
			}
		}
	}
	
	private void parsePaths() {
		if (pathData.size() > 0) {
			for (String pathString : pathData) {
				Rect r = new Rect();
				List<Point> points = new ArrayList<Point>();
				ByteArrayInputStream inputStream = new ByteArrayInputStream(
						pathString.getBytes());
				FormulaParser formula = new FormulaParser(inputStream);

				List<List<Value<?>>> directPoints;
				try {
					directPoints = formula.parse();
					int directX = 0;
					int directY = 0;
					int px = 0;
					int py = 0;
					// The first pair is absolute. Each later pair changes the step, and the step
					// is added to the position. For example, (10,0), (2,0), (1,0) give x = 10, 12,
					// 15.
					for (int i = 0; i < directPoints.size(); ++i) {
						List<Value<?>> directPoint = directPoints.get(i);
						// Each parsed point's first two values are read as Integer x and y; any
						// further values are ignored.
						int deltaX = (Integer) directPoint.get(0).getValue();
						int deltaY = (Integer) directPoint.get(1).getValue();

						if (0 == i) {
							px = deltaX;
							py = deltaY;

							// The first point seeds the bounds as a zero-size Rect at that point.
							r.set(px, py, px, py);
						} else {
							directX += deltaX;
							directY += deltaY;

							px += directX;
							py += directY;

							// Since left never exceeds right, a point below left cannot also pass
							// right, so one test per axis side is enough.
							if (px < r.left) {
								r.left = px;
							} else if (px > r.right) {
								r.right = px;
							}

							if (py < r.top) {
								r.top = py;
							} else if (py > r.bottom) {
								r.bottom = py;
							}
						}

						Point point = new Point(px, py);
						points.add(point);
					}

					// Both lists are added only after every point parsed, so pathBounds and
					// pathPoints grow together.
					pathBounds.add(r);
					pathPoints.add(points);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
