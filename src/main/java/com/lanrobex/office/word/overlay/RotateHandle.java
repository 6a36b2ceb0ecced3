/*
 * Handle for a shape that can be moved, resized, flipped and rotated, forwarding each result to
 * the WordView. Moving switches the view's shape overlay off, while resizing or rotating switches
 * it back on. When a resize is applied, the flip state chooses between two view calls.
 */
package com.lanrobex.office.word.overlay;

import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.image.WordView;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.PositionedShape;

public final class RotateHandle extends Handle {

	public RotateHandle(WordView view, int index, RunInfo c) {
		super(index, c);		
		this.view = view;
	}
	
	@Override
	public void applyPosition() {
		// point just above the top edge of the handle
		int x = view.activeHandle.getBounds().centerX();
		int y = view.activeHandle.getBounds().top - 2;
		y = view.getLayoutOffset(x, y);
		view.applyGeometryMove(getCharInfo(), y);		
	}

	@Override
	public void moveBy(int dx, int dy) {
		super.moveBy(dx, dy);
		setActive(false);
	}


	@Override
	public void resizeBy(HandlePosition hpos, int dx, int dy) {
		super.resizeBy(hpos, dx, dy);

		setActive(true);
	}
	
	@Override
	public void setRotation(float rot) {
		super.setRotation(rot);
		setActive(true);
	}

	private void setActive(boolean b) {
		if (view.shapeOverlay != null) {
			view.shapeOverlay.active = b;
		}
	}
	
	@Override
	public void applyResize() {
		// With no flip pending, the new size goes through applyMoveFrame; otherwise
		// applyObjectEdit also receives the flip.
		if (flip.mFlipType == Flip.FlipType.NONE_FLIP) {
			view.applyMoveFrame(charInfo, getBounds().width(), getBounds().height());
		} else {
			view.applyObjectEdit(charInfo, flip, getBounds().width(), getBounds().height());
		}
	}
	@Override
	public void commitRotate() {
		// Sends the accumulated rotation from setRotation to the view.
		Logger.logFormatted(this, "commitRotate", "deltaRotate[%f]", this.rotation);
		view.applyRowHeightChange(charInfo, this.rotation);
	}
	
	private WordView view;
	public PositionedShape target;
}
