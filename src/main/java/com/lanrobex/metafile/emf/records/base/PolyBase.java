/*
 * Reads a bounds rectangle, a count and that many points, using the 16-bit or 32-bit reader chosen
 * once by the constructor. Its static helpers hold the shared drawing steps. fillAndStroke serves
 * closed shapes. Records that extend the render target's current figure call currentFigure, add
 * their segments, then call continueFigure, in that order.
 */
package com.lanrobex.metafile.emf.records.base;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * Base of the records drawing through a list of points, with 32-bit or 16-bit coordinates, and
 * of the shapes drawn with the current pen and brush.
 */
public abstract class PolyBase extends EmfRecord {

	protected Rect bounds;
	protected Point[] points;
	/**
	 * Each subclass constructor sets this, and true selects readShortPointArray.
	 */
	private final boolean shortPoints;

	public PolyBase(int kind, boolean shortPoints) {
		super(kind);
		this.shortPoints = shortPoints;
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		bounds = reader.readRect();
		int count = reader.readOffset();
		points = readPoints(reader, count);
	}

	/**
	 * PolyPolygon shares this, because its point count comes from a different field.
	 */
	protected final Point[] readPoints(DataReader reader, int count) throws IOException {
		return shortPoints ? reader.readShortPointArray(count) : reader.readPointArray(count);
	}

	/**
	 * Fills the path with the brush and outlines it with the pen. While a path is being
	 * collected the shape only joins that path.
	 */
	public static void fillAndStroke(RenderTarget render, Path path) {
		// There are two routes. When isAntiAlias is true and getClipPath is non-null, only
		// drawPath receives the path. Otherwise the path goes to addPath and a copy of it goes to
		// clipPath.
		if (render.isAntiAlias() && render.getClipPath() != null) {
			render.drawPath(path);
			return;
		}
		// The copy is taken before addPath, so clipPath gets its own Path object whatever addPath
		// does with the one it receives.
		Path outline = new Path(path);
		render.addPath(path);
		render.clipPath(outline);
	}

	/**
	 * Continues the current figure with the segments already added to it. Outside a path
	 * bracket the figure is outlined and a new one starts at the last point, the new current
	 * position.
	 */
	public static void continueFigure(RenderTarget render, Path figure, Point last) {
		// Nothing happens when isAntiAlias is true. Otherwise the finished figure goes to clipPath
		// and a new path holding only a move to last goes to drawPathOutline. For example, after
		// PolylineTo ends at (40, 10), the new path begins at (40, 10).
		if (!render.isAntiAlias()) {
			render.clipPath(figure);
			Path next = new Path();
			next.setFillType(render.getFillType());
			next.moveTo(last.x, last.y);
			render.drawPathOutline(next);
		}
	}

	/** The current figure, started at the origin when nothing has moved the position yet. */
	public static Path currentFigure(RenderTarget render) {
		Path figure = render.getPath();
		// With no current figure, a new one starting at (0, 0) is handed to drawPathOutline and
		// returned, so callers always get a non-null path.
		if (figure == null) {
			figure = new Path();
			figure.moveTo(0, 0);
			render.drawPathOutline(figure);
		}
		return figure;
	}

	@Override
	public String toString() {
		// points is null until read runs, so toString checks for null and shows 0.
		return super.toString() + " points: " + (points == null ? 0 : points.length);
	}
}
