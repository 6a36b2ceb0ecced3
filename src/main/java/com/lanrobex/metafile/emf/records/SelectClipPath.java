/*
 * Reads a mode and maps it with toRegionOp. When rendered, it clips the canvas with the render
 * target's clip path and then calls fillPath(null).
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Path;
import android.graphics.Region;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.emf.records.base.ClipRegionBase;

import java.io.IOException;

/**
 * EMR_SELECTCLIPPATH: combines the collected path with the clip and discards the path. A copy
 * replaces the clip, a difference cuts the path out of it, the other modes intersect.
 */
public final class SelectClipPath extends ClipRegionBase {

	public SelectClipPath() {
		super(67, Region.Op.INTERSECT);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		this.mode = toRegionOp(reader.readOffset());
	}

	@Override
	public void render(RenderTarget render) {
		// With no clip path there is nothing to combine, so the record does nothing.
		Path path = render.getClipPath();
		if (path == null) {
			return;
		}
		// The fill type is set first because it decides which parts of a self-crossing path count
		// as inside the clip.
		path.setFillType(render.getFillType());
		// REPLACE first calls render.save(). Only DIFFERENCE passes an explicit op; every other
		// mode, REPLACE included, uses Canvas.clipPath(path), which intersects.
		if (mode == Region.Op.REPLACE) {
			render.save();
		}
		if (mode == Region.Op.DIFFERENCE) {
			render.getCanvas().clipPath(path, Region.Op.DIFFERENCE);
		} else {
			render.getCanvas().clipPath(path);
		}
		render.fillPath(null);
	}
}
