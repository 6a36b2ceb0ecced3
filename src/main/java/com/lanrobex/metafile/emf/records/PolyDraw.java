/*
 * Reads the points and then one type byte per point, and walks them over the current figure. Move
 * types start a new subpath, line types add lines, and Bezier types use three points for one
 * curve. A set close bit closes the subpath after its point, and continueFigure then receives the
 * last point.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Point;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.PolyBase;

import java.io.IOException;

/**
 * EMR_POLYDRAW: moves, lines and Bezier curves from the current position, one point type per
 * point; the position moves to the last point.
 */
public class PolyDraw extends PolyBase {

	private static final int PT_CLOSEFIGURE = 0x01;
	private static final int PT_LINETO = 0x02;
	private static final int PT_BEZIERTO = 0x04;
	private static final int PT_MOVETO = 0x06;

	/**
	 * Holds one type per point, in the same order as points.
	 */
	protected int[] types;

	public PolyDraw() {
		super(56, false);
	}

	protected PolyDraw(int kind, boolean shortPoints) {
		super(kind, shortPoints);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		super.read(reader, size);
		// The types follow the points in the stream, so super.read must run first to supply their
		// count.
		types = reader.readUnsignedByteArray(points.length);
	}

	@Override
	public void render(RenderTarget render) {
		if (points.length == 0) {
			return;
		}
		Path figure = currentFigure(render);
		for (int i = 0; i < points.length; i++) {
			Point p = points[i];
			// The close bit is masked off so the type still matches. Types are then compared
			// whole, because PT_MOVETO shares its bits with PT_LINETO and PT_BEZIERTO.
			int type = types[i] & ~PT_CLOSEFIGURE;
			if (type == PT_MOVETO) {
				figure.moveTo(p.x, p.y);
			} else if (type == PT_BEZIERTO && i + 2 < points.length) {
				figure.cubicTo(p.x, p.y, points[i + 1].x, points[i + 1].y, points[i + 2].x, points[i + 2].y);
				i += 2;
			} else if (type == PT_LINETO || type == PT_BEZIERTO) {
				figure.lineTo(p.x, p.y);
			}
			if ((types[i] & PT_CLOSEFIGURE) != 0) {
				figure.close();
			}
		}
		continueFigure(render, figure, points[points.length - 1]);
	}
}
