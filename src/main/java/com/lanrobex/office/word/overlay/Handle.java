/*
 * Base for the on-screen handles of a selected object, each tied to a one-character range at the
 * object's text position and to its RunInfo. It keeps a screen rectangle, ten handle points, a
 * rotation and a flip state. Dragging changes the rectangle through moveBy, resizeBy or the flip
 * methods, and subclasses then push the result to the view through applyPosition, applyResize and
 * commitRotate, which do nothing here. The order of handlePoints matches
 * HandlePosition.handleOrder, so hit-test indexes map straight onto positions.
 */
package com.lanrobex.office.word.overlay;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.office.word.helpers.Logger;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.IntRange;

public abstract class Handle extends IntRange {
	
	@Override
	final public int getStart() {
		return start;
	}

	@Override
	final public int getEnd() {
		return end;
	}
	
	/**
	 * Shifts the whole range by delta rather than setting the start, so its length of one is kept.
	 */
	@Override
	final public void setStart(int delta) {
		start += delta;
		end += delta;
	}
	
	final public void setBounds(Rect r) {
		// Logs the bounds before they are replaced.
		Logger.logFormatted(this, "setBound", "(%s),w[%d],h[%d]", bounds.toString(), bounds.width(), bounds.height());
		bounds.set(r);
	}
	
	final public Rect getBounds() {
		return bounds;
	}
	
	public void moveBy(int dx, int dy) {
		bounds.offset(dx, dy);
		Logger.logFormatted(this, "move", "(%s),w[%d],h[%d]", bounds.toString(), bounds.width(), bounds.height());
	}
	
	/**
	 * Shared singleton with offset 0 and no RunInfo, covering the range [0, 1).
	 */
	public static final class EmptyHandle extends Handle {
		static EmptyHandle instance = new EmptyHandle();
		private EmptyHandle() {
			super(0, null);
		}  
		
		public static EmptyHandle buildPositionMap() {
			return instance;
		}
	}

	public void applyPosition() { }
	/**
	 * Only the eight edge and corner positions resize; dragging any of them clears a pending flip
	 * first.
	 */
	public void resizeBy(HandlePosition hpos, int dx, int dy) {
		if (!hpos.isResizable()) 
			return;
		
		switch (hpos) {
		case TopMid:
		case TopLeft:
		case TopRight:
		case LeftMid:
		case BottomLeft:
		case BottomMid:
		case BottomRight:
		case RightMid:
			
			flip.mFlipType = Flip.FlipType.NONE_FLIP;
			resize(hpos, dx, dy);
			break;
		default:
			break;
		}
	}
	/**
	 * dst holds five x,y pairs: top-left, top-right, bottom-left, bottom-right and the rotation
	 * point, truncated to int. Midpoints use integer division, so LT (0,0) and RT (11,0) give MT
	 * (5,0).
	 */
	public final void setCorners(float[] dst) {
		Point LT = new Point((int)dst[0], (int)dst[1]), RT = new Point((int)dst[2], (int)dst[3]), 
			LB = new Point((int)dst[4], (int)dst[5]), RB = new Point((int)dst[6], (int)dst[7]), R = new Point((int)dst[8], (int)dst[9]); 
		
		Point MT = new Point((LT.x + RT.x) / 2, (LT.y + RT.y) / 2);
		Point MB = new Point((LB.x + RB.x) / 2, (LB.y + RB.y) / 2);
		Point LM = new Point((LT.x + LB.x) / 2, (LT.y + LB.y) / 2);
		Point RM = new Point((RT.x + RB.x) / 2, (RT.y + RB.y) / 2);
		Point mR = new Point((MT.x + MB.x) / 2, (MT.y + MB.y) / 2);
		handlePoints = new Point[] {
				LT, MT, RT, 
				RM, RB, MB, LB,
				LM, mR, R
		};
		
	}
	
	public final Point[] getHandlePoints() {
		return handlePoints;
	}
	
	/**
	 * dx and dy are taken as absolute sizes, and the edge opposite the handle stays fixed.
	 * Example: top 10, bottom 50 and TopMid with dy -30 set top to 20, giving a height of 30.
	 */
	private void resize(HandlePosition hpos, int dx, int dy) {		
		dx = Math.abs(dx);
		dy = Math.abs(dy);
		switch (hpos) {
		case TopMid:
			bounds.top = bounds.bottom - dy;
			break;
			
		case BottomMid:
			bounds.bottom = bounds.top + dy;
			break;
			
		case LeftMid:
			bounds.left = bounds.right - dx;
			break;
			
		case TopLeft:
			bounds.left = bounds.right - dx;
			bounds.top = bounds.bottom - dy;
			break;
			
		case TopRight:
			bounds.right = bounds.left + dx;
			bounds.top = bounds.bottom - dy;
		case BottomLeft:
			bounds.left = bounds.right - dx;
			bounds.bottom = bounds.top + dy;
			break;
			
		// Falls through into RightMid, so the bottom-right corner sets both bottom and right.
		case BottomRight:
			bounds.bottom = bounds.top + dy;
			
		case RightMid:
			bounds.right = bounds.left + dx;
			break;
			
		default:
			break;
		}
	}

	public void applyResize() {
		
	}
	
	public void commitRotate() {
		
	}

	/**
	 * The range covers exactly one position, offset to offset + 1.
	 */
	public Handle(int offset, RunInfo c) {
		this.start = offset;
		this.end = offset + 1;
		this.charInfo = c;
	}
	
	public final RunInfo getCharInfo() {
		return charInfo;
	}
	
	
	public void setStartRotation(float rotation) {
		this.startRotation = rotation;
	}
	
	public final float getRotation() {
		return rotation;
	}
	
	public void setRotation(float rotation) {
		this.rotation = rotation; 
	}
	
	/**
	 * Marks a vertical flip, then resizes with a zero width change for the given position.
	 */
	public final void flipVertical(HandlePosition vpos, int dy) {
		this.flip.mFlipType = Flip.FlipType.VERTICAL_FLIP;
		resize(vpos, 0, dy);
	}

	public final void flipHorizontal(HandlePosition hpos, int dx) {
		this.flip.mFlipType = Flip.FlipType.HORIZONTAL_FLIP;
		resize(hpos, dx, 0);

	}

	
	protected Rect bounds = new Rect();
	protected Point[] handlePoints = null;
	protected RunInfo charInfo;
	private int start;
	private int end;
	protected float startRotation = 0f;
	protected float rotation = 0f;
	protected Flip flip = new Flip();


	public Flip getFlip() {
		return flip;
	}


}
