/*
 * Reads a list of figure sizes and one shared point array, and turns them into a single path with
 * one closed subpath per figure. The path takes the render target's fill type and goes to
 * PolyBase.fillAndStroke. PolyPolyline reuses read and figures.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.PolyBase;

import java.io.IOException;

/**
 * EMR_POLYPOLYGON: several closed figures, filled together and outlined.
 */
public class PolyPolygon extends PolyBase {

	/**
	 * Holds the point count of each figure, in order; the figures consume points one after
	 * another.
	 */
	protected int[] counts;

	public PolyPolygon() {
		super(8, false);
	}

	protected PolyPolygon(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		bounds = reader.readRect();
		int polys = reader.readOffset();
		int total = reader.readOffset();
		// The figure count must not be negative and may not exceed size / 4, so a corrupt value
		// fails with IOException before the array is allocated. For example, size 40 allows at
		// most 10 figures.
		if (polys < 0 || polys > size / 4) {
			throw new IOException("Invalid polygon count: " + polys);
		}
		counts = new int[polys];
		for (int i = 0; i < polys; i++) {
			counts[i] = reader.readOffset();
		}
		// The separate total, not the sum of counts, sets how many points are read.
		points = readPoints(reader, total);
	}

	/** The figures as one path, each closed when closed is set. */
	protected final Path figures(boolean closed) {
		Path path = new Path();
		int p = 0;
		for (int count : counts) {
			// p runs across all figures and stops a figure early once the points run out. Counts
			// {3, 3} with 4 points give a triangle plus a lone move.
			for (int i = 0; i < count && p < points.length; i++, p++) {
				Point pt = points[p];
				if (i == 0) {
					path.moveTo(pt.x, pt.y);
				} else {
					path.lineTo(pt.x, pt.y);
				}
			}
			// Closing happens once per figure, after its last point, so each subpath is closed on
			// its own.
			if (closed) {
				path.close();
			}
		}
		return path;
	}

	@Override
	public void render(RenderTarget render) {
		Path path = figures(true);
		path.setFillType(render.getFillType());
		fillAndStroke(render, path);
	}
}
