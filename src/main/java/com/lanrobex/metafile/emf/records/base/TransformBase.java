/*
 * Reads a Matrix with readMatrix. applyTransform then uses it in one of two ways, depending on
 * whether the render target has a clip path.
 */
package com.lanrobex.metafile.emf.records.base;

import android.graphics.Matrix;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.io.DataReader;

import java.io.IOException;

/**
 * Base of the records that carry a world transform (XForm).
 */
public abstract class TransformBase extends EmfRecord {

	protected Matrix matrix;

	public TransformBase(int kind) {
		super(kind);
	}

	@Override
	public void read(DataReader reader, int size) throws IOException {
		matrix = reader.readMatrix();
	}

	/**
	 * Makes the matrix the world transform: on top of the page mapping, or, while a path is
	 * being collected, as the transform of the path's figures.
	 */
	protected final void applyTransform(RenderTarget render) {
		// Without a clip path, restore runs first and the matrix is then concatenated onto the
		// canvas, in that order.
		if (render.getClipPath() == null) {
			render.restore();
			render.getCanvas().concat(matrix);
		} else {
			// A copy is passed, so changes made through the render target leave this record's
			// matrix as it was read.
			render.setMatrix(new Matrix(matrix));
		}
	}
}
