/*
 * Reads a rounded rectangle's bounding box and corner-ellipse size, then renders it by building a
 * clockwise rounded-rectangle path and passing it to PolyBase.fillAndStroke.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.PolyBase;

import java.io.IOException;

/**
 * EMR_ROUNDRECT: a rectangle with rounded corners, the corner ellipse given by its size.
 */
public final class RoundRect extends EmfRecord {

	private Rect box;
	private Rect corner;

	public RoundRect() {
		super(44);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		box = reader.readRect();
		corner = reader.readSizeRect();
	}

	@Override
	public void render(RenderTarget render) {
		Path path = new Path();
		// Halving turns the corner ellipse's full width and height into the x and y radii that
		// addRoundRect expects; a 20 by 10 corner gives radii 10 and 5.
		path.addRoundRect(new RectF(box), corner.width() / 2.0f, corner.height() / 2.0f, Path.Direction.CW);
		PolyBase.fillAndStroke(render, path);
	}
}
