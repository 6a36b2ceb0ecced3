/*
 * Builds an android Matrix that places one shape on the canvas, and applies it in draw; subclasses
 * call draw first and then paint in the shape's local space. Layout left, top, width and height
 * are multiplied by the parent ScaleProvider's factors. The matrix applies any flips first, then a
 * translation, then a rotation about the shape's center. When inFlow is false the translation can
 * come from offsetX/offsetY, which setOffset updates before it rebuilds the matrix.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.graphics.geom.RectF2;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.PositionedShape;

public abstract class AbstractGeometryDrawable extends Renderable {

	protected PositionedShape shape;
	boolean inFlow = false;

	protected final double getParentScaleX() {
		return scale.getScaleX();
	}

	protected final double getParentScaleY() {
		return scale.getScaleY();
	}

	protected float offsetX;
	protected float offsetY;

	protected StoryStructure document;
	protected ImageLoader context;

	protected ScaleProvider scale;

	protected Matrix matrix;

	public PositionedShape getShape() {

		return shape;
	}


	public AbstractGeometryDrawable(PositionedShape shape, 
			StoryStructure document, ImageLoader context,final ScaleProvider scale, boolean inFlow) {
		
		this.shape = shape;

		this.document = document;
		this.context = context;
		this.scale = scale;
		this.inFlow = inFlow;
		
		// When inFlow is true, offsetX and offsetY stay 0 and the shape is placed from its scaled
		// layout left and top.
		if (this.inFlow == false) {
			// 非内嵌模式
			offsetX = this.shape.getOffsetX();
			offsetY = this.shape.getOffsetY();
		}

		this.matrix = new Matrix();
		// This must run after scale and the offsets are set, because updateMatrix reads both.
		updateMatrix();
	}

	private void updateMatrix() {
		float layoutX = (float) (shape.getLayoutLeft() * getParentScaleX());
		float layoutY = (float) (shape.getLayoutTop() * getParentScaleY());
		float layoutWidth = (float) (shape.getLayoutWidth() * getParentScaleX());
		float layoutHeight = (float) (shape.getLayoutHeight() * getParentScaleY());
		float rotation = shape.getRotation();

		matrix.reset();

		if (shape.isFlipH()) {
			if(layoutWidth > 0) {
				// The pivot at half the width mirrors the shape within its own box before
				// translation; with width 100, x=10 maps to 90. A width of zero or less skips the
				// flip.
				matrix.postScale(-1, 1, layoutWidth / 2, 0);
			}
		}

		if (shape.isFlipV()) {
			if(layoutHeight > 0) {
				matrix.postScale(1, -1, 0, layoutHeight / 2);
			}
		}
		
		
		if(this.inFlow==false)
		{
			TextWrapping wrapType = shape.getWrapType();
			// For these wrap types the shape is placed at the offset, not at the layout position.
			// Translating first and then rotating about the moved center makes the shape turn in
			// place.
			if (TextWrapping.LineInTextBelow == wrapType
					|| TextWrapping.FloatOverText == wrapType || 
					TextWrapping.Square == wrapType || TextWrapping.Tight == wrapType || TextWrapping.Through == wrapType) {
				matrix.postTranslate(this.offsetX, this.offsetY);
				matrix.postRotate(rotation, this.offsetX+layoutWidth / 2, this.offsetY + layoutHeight / 2);
			} else {
				matrix.postTranslate(layoutX, layoutY);
				matrix.postRotate(rotation, layoutX + layoutWidth / 2, layoutY + layoutHeight / 2);
			}
		}
		else
		{
			matrix.postTranslate(layoutX, layoutY);
			matrix.postRotate(rotation, layoutX + layoutWidth / 2, layoutY + layoutHeight / 2);
		}
		
		// add offset ,his controlled by wrap settings.
		if(this.inFlow == false) {
			TextWrapping wrapType = shape.getWrapType();
			// Layout 0,0 with size 100x60, offset 0,0 and a 120x80 box gives dx=10 and dy=10.
			if (TextWrapping.Inline == wrapType
					|| TextWrapping.TopAndBottom == wrapType) {
				// move the rotated shape so that its center matches the center of the bounding box.
				RectF2 bbox = shape.getBoundingBox();
				float bboxCenterX = offsetX + bbox.width / 2;
				float bboxCenterY = offsetY + bbox.height / 2;
				float matrixCenterX = layoutX + layoutWidth / 2;
				float matrixCenterY = layoutY + layoutHeight / 2;
				float dx = (bboxCenterX - matrixCenterX);
				float dy = (bboxCenterY- matrixCenterY);
				matrix.postTranslate(dx, dy);
			}
		}	
	}

	@Override
	public void draw(Canvas canvas) {
		// The canvas stays transformed after this returns; GroupGeometryDrawable wraps each call
		// in save and restore.
		canvas.concat(matrix);
	}

	/**
	 * Returns the width and height of the shape's bounding box.
	 */
	public final long[] getShapeExtent() {
		// The casts drop any fractional part of the width and height.
		return new long[] { (long) shape.getBoundingBox().width, (long) shape.getBoundingBox().height };
	}

	public final void setOffset(int x, int y) {

		// When inFlow is true the arguments are ignored, but the matrix is still rebuilt.
		if (this.inFlow == false) {
			this.offsetX = x;
			this.offsetY = y;

			shape.setOffset(x, y);
		}
		updateMatrix();

	}

	@Override
	public String toString() {

		String desc;
		desc = String.format("AbstractGeometryDrawable ShapeAroundType[%s],WordX[%f],WordY[%f]",shape.getPositionInfo().getAroundType().getValue().toString(),offsetX,offsetY);
		 
		return desc;
	}
}
