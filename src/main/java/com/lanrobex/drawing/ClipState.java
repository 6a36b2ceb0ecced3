/*
 * Holds a canvas matrix and clip bounds; its superclass receives two nulls.
 */
package com.lanrobex.drawing;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class ClipState extends CanvasRenderer {

	Matrix canvasMatrix;
	Rect clipBounds;
	
	public ClipState() {
		super(null, null);
	}

}
