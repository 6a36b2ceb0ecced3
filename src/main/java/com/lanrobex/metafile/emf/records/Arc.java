/*
 * Reads an arc's bounding rectangle and two points, then at render time builds an android Path arc
 * from angles the base class derives.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.ArcBase;

import java.io.IOException;

/**
 * EMR_ARC: an elliptic arc drawn with the pen.
 */
public final class Arc extends ArcBase {

	public Arc() {
		super(45, null, null, null);
	}

	@Override
	public void render(RenderTarget render) {
		// Path.addArc takes degrees, using angles[0] as the start angle and angles[1] as the
		// sweep.
		float[] angles = this.angles(render);
		Path path = new Path();
		path.addArc(this.bounds, angles[0], angles[1]);
		render.clipPath(path);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		// Java evaluates arguments left to right, so the rectangle is read before the two points.
		this.setArc(new RectF(reader.readRect()), reader.readPointDefault(), reader.readPointDefault());
	}
}
