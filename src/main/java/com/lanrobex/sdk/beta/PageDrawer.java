package com.lanrobex.sdk.beta;

import android.graphics.Canvas;

/**
 * <p>Draws a page onto the given canvas at the supplied image size.</p>
 * <p>Implemented by {@link AbstractDocumentViewController}.</p>
 */
public interface PageDrawer {

	/**
	 * Width and height are the cell size; the canvas is already moved to the cell's top-left
	 * corner.
	 */
	void drawPage(Canvas canvas, int pageNumber, int imageWidth, int imageHeight);
	
}
