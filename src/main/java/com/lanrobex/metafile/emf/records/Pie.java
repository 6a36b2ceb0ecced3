/*
 * Reads a bounding rectangle and two points into the inherited arc, then draws the arc as a closed
 * wedge that is filled and outlined.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.ArcBase;
import com.lanrobex.metafile.emf.records.base.PolyBase;

import java.io.IOException;

/**
 * EMR_PIE: the wedge between an elliptic arc and the centre, filled and outlined.
 */
public final class Pie extends ArcBase {

	public Pie() {
		super(47, null, null, null);
	}

	@Override
	public void render(RenderTarget render) {
		float[] angles = this.angles(render);
		Path path = new Path();
		// Starting at the centre makes arcTo add a straight edge to the arc's start, and close
		// adds the edge back to the centre.
		path.moveTo(this.bounds.centerX(), this.bounds.centerY());
		path.arcTo(this.bounds, angles[0], angles[1]);
		path.close();
		PolyBase.fillAndStroke(render, path);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		// Java evaluates arguments left to right, so the rectangle is read before the two points.
		this.setArc(new RectF(reader.readRect()), reader.readPointDefault(), reader.readPointDefault());
	}
}
