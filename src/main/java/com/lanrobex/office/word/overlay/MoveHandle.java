/*
 * Handle for moving or resizing a picture, which tells the view about moves and sends resizes to
 * its picture-resize call.
 */
package com.lanrobex.office.word.overlay;

import com.lanrobex.office.word.image.WordView;
import com.lanrobex.office.word.layout.RunInfo;

public final class MoveHandle extends Handle {

	public MoveHandle(WordView view, int index, RunInfo c) {
		super(index, c);
		this.charInfo2 = c;
		this.view = view;
		
	}
	
	@Override
	public void moveBy(int dx, int dy) {
		super.moveBy(dx, dy);
		
		// Marks the overlay active after each move, if the view has one.
		if (view.shapeOverlay != null) {
			view.shapeOverlay.active = true;
		}
	}

	@Override
	public void applyPosition() {

		int x = getBounds().centerX();
		// y comes from the view's active handle rather than this handle, and then passes through
		// getLayoutOffset.
		int y = view.activeHandle.getBounds().top - 2;
		y = view.getLayoutOffset(x, y);
		view.applyImageMove(getCharInfo(), y);		
	}
	

	@Override
	public void applyResize() {		
		view.applyPictureResize(charInfo2, getBounds().width(), getBounds().height());
	}
	

	/**
	 * Set to the same RunInfo passed to the base constructor.
	 */
	private RunInfo charInfo2;
	private WordView view;
}
