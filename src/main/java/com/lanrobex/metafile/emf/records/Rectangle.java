/*
 * Reads one rectangle and, when rendered, turns it into a clockwise rectangular path. The path
 * goes through PolyBase.fillAndStroke, the same route the polygon records take.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Rect;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.PolyBase;

import java.io.IOException;

/**
 * EMR_RECTANGLE: a rectangle filled with the brush and outlined with the pen.
 */
public final class Rectangle extends EmfRecord {

	private Rect box;

	public Rectangle() {
		super(43);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		// Both render and toString use box, so read must run first.
		box = reader.readRect();
	}

	@Override
	public void render(RenderTarget render) {
		Path path = new Path();
		// The int edges of the Rect are widened to float for addRect.
		path.addRect(box.left, box.top, box.right, box.bottom, Path.Direction.CW);
		PolyBase.fillAndStroke(render, path);
	}

	@Override
	public String toString() {
		return super.toString() + " " + box.toShortString();
	}
}
