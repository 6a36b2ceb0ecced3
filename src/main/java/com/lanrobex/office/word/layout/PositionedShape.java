/*
 * Wraps a ShapeProperty and derives a shape's placement from it: layout size and position come
 * from the shape transform through UnitConverter, and flip and rotation feed an Android Matrix
 * that yields the shape's corner points and its axis-aligned bounding box. Offset and extent
 * fields carry a position and size set by callers, and getCorners mixes the offset in for some
 * wrap types. Subclasses supply the child list, leaf and group flags and copying, which clone
 * delegates to.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.lanrobex.office.graphics.geom.RectF2;
import com.lanrobex.office.graphics.geom.RectF2Helper;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.Degree;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;
import com.lanrobex.office.word.geometry.PathNode;

import java.io.Serializable;
import java.util.List;

public abstract class PositionedShape implements Serializable, Cloneable {
	/**
	 * Set by setOffset and kept apart from the transform's position; getCorners uses it for
	 * floating and inline placements.
	 */
	protected float offsetX;

	protected float offsetY;

	protected float extentX;

	protected float extentY;

	protected ShapeProperty shapeData;

	public PositionedShape(ShapeProperty shapeData) {
		this.shapeData = shapeData;
	}

	public final TextWrapping getWrapType() {
		return shapeData.getShapeTransform().getAroundType().getValue();
	}

	/**
	 * False when the transform or its wrap is missing, so isInline and isTopAndBottom answer false
	 * rather than fail; getWrapType and getWrapInfo have no such check.
	 */
	private boolean hasLayoutInfo() {
		return null != shapeData.getShapeTransform() && null != shapeData.getShapeTransform().getShapeWrap();
	}

	public final WrapProperty getWrapInfo() {
		return shapeData.getShapeTransform().getShapeWrap();
	}

	public final boolean isInline() {
		return hasLayoutInfo() && TextWrapping.Inline == shapeData.getShapeTransform().getShapeWrap().getWrapType().getValue();
	}

	public final boolean isTopAndBottom() {
		return hasLayoutInfo()
				&& TextWrapping.TopAndBottom == shapeData.getShapeTransform().getShapeWrap().getWrapType().getValue();
	}

	public final TransformProperty getPositionInfo() {
		return shapeData.getShapeTransform();
	}

	public final PathNode getLayoutContext() {
		return shapeData.getShapeGeometry();
	}

	public final Fill getAnchor() {
		return shapeData.getShapeFill();
	}

	public final LineProperty getSize() {
		return shapeData.getShapeOutline();
	}

	/**
	 * These five setters write rotation, horizontal offset, vertical offset, horizontal flip and
	 * vertical flip on shapeData.
	 */
	public final void applyWrap(Degree wrap) {
		shapeData.setRotation(wrap);
	}

	public final void applyStyle(WidthValue style) {
		shapeData.setHorizontalOffset(style);
	}

	public final void clearStyle(WidthValue clear) {
		shapeData.setVerticalOffset(clear);
	}

	public final void applyEffect(BooleanValue applyEffect) {
		shapeData.setHorizontalFlip(applyEffect);
	}

	public final void clearEffect(BooleanValue clearEffect) {
		shapeData.setVerticalFlip(clearEffect);

	}

	public final void setOffset(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	public final void setExtent(float width, float height) {
		this.extentX = width;
		this.extentY = height;
	}

	public final float getOffsetX() {
		return this.offsetX;
	}

	public final float getOffsetY() {
		return this.offsetY;
	}

	public final float getExtentX() {
		return this.extentX;
	}

	public final float getExtentY() {
		return this.extentY;
	}

	/**
	 * Builds the transform in order: mirror within the box for flips, translate to the layout
	 * position, or to offsetX and offsetY for LineInTextBelow, FloatOverText, Square, Tight and
	 * Through wrapping, then rotate about the layout box's centre.
	 */
	public final float[] getCorners() {
		Matrix m = new Matrix();
		float x = getLayoutLeft();
		float y = getLayoutTop();
		float width = getLayoutWidth();
		float height = getLayoutHeight();
		float rotation = getRotation();
		m.reset();
		// The width check skips the mirror for a zero or negative width; the height check below
		// does the same.
		if (isFlipH() && width > 0) {
			m.postScale(-1.0f, 1.0f, width / 2.0f, 0.0f);
		}
		if (isFlipV() && height > 0) {
			m.postScale(1.0f, -1.0f, 0.0f, height / 2.0f);
		}
		TextWrapping textInfo = getWrapType();
		if (TextWrapping.LineInTextBelow != textInfo
				&& TextWrapping.FloatOverText != textInfo && 
				TextWrapping.Square != textInfo && 
				TextWrapping.Tight != textInfo && 
				TextWrapping.Through != textInfo) {
			m.postTranslate(x, y);
		} else {
			m.postTranslate(offsetX, offsetY);
		}
		m.postRotate(rotation, x + width / 2.0f, y + height / 2.0f);
		// For Inline and TopAndBottom, shifts the result so the layout box's centre lands at the
		// offset plus half the bounding box's size, which puts the rotated shape's enclosing box
		// at the offset.
		if (TextWrapping.Inline == textInfo || TextWrapping.TopAndBottom == textInfo) {
			RectF2 shape = getBoundingBox();
			m.postTranslate(offsetX + shape.width / 2L - (x + width/2), offsetY + shape.height
					/ 2L - (y + height/2));
		}
		// Maps the corners top-left, top-right, bottom-left, bottom-right, then a point 50 units
		// above the top edge's midpoint, giving ten floats as x, y pairs.
		float[] points = { 0, 0, width, 0, 0, height, width, height, width / 2, -50 };
		m.mapPoints(points);
		return points;
	}

	/**
	 * Without flip or rotation, returns the layout box as is; otherwise maps it through flip,
	 * translate and rotate and keeps the enclosing rectangle. Example: width 100, height 50 at 0,0
	 * rotated 90 gives left 25, top -25, width 50, height 100.
	 */
	public final RectF2 getBoundingBox() {
		Matrix m = new Matrix();
		float x = getLayoutLeft();
		float y = getLayoutTop();
		float width = getLayoutWidth();
		float height = getLayoutHeight();
		RectF2 _value;
		if (isFlipH() || isFlipV() || 0.0f != getRotation()) {
			m.reset();
			if (isFlipH() && width > 0) {
				m.postScale(-1.0f, 1.0f, width / 2.0f, 0.0f);
			}
			if (isFlipV() && height > 0) {
				m.postScale(1.0f, -1.0f, 0.0f, height / 2.0f);
			}
			m.postTranslate(x, y);
			m.postRotate(getRotation(), x + width / 2.0f, y + height / 2.0f);
			// Map the bounds through the transform and take the enclosing
			// rectangle.
			RectF rect = new RectF(0, 0, width, height);
			RectF ret = new RectF();
			m.mapRect(ret, rect);
			x = ret.left;
			y = ret.top;
			width = ret.width();
			height = ret.height();
			_value = new RectF2Helper.Builder(x, y, width, height).build();
		} else {
			_value = new RectF2Helper.Builder(x, y, width, height).build();
		}
		return _value;
	}

	/**
	 * Each layout getter converts one transform value with UnitConverter.measureValue; the wrap
	 * getters read the transform's child offsets.
	 */
	public final long getLayoutWidth() {
		return UnitConverter.measureValue(shapeData.getShapeTransform().getWidth());
	}

	public final long getLayoutHeight() {
		return UnitConverter.measureValue(shapeData.getShapeTransform().getHeight());
	}

	public final long getLayoutLeft() {
		return UnitConverter.measureValue(shapeData.getShapeTransform().getOffsetX());
	}

	public final long getLayoutTop() {
		return UnitConverter.measureValue(shapeData.getShapeTransform().getOffsetY());
	}

	public final long getWrapLeft() {
		return UnitConverter.measureValue(shapeData.getShapeTransform().getChildOffsetX());
	}

	public final long getWrapTop() {
		return UnitConverter.measureValue(shapeData.getShapeTransform().getChildOffsetY());
	}

	/**
	 * Divides the stored rotation by 60000 to get the degrees that Matrix.postRotate takes in
	 * getCorners and getBoundingBox.
	 */
	public final float getRotation() {
		return shapeData.getShapeTransform().getRotation().getValue() / 60000;
	}

	public final boolean isFlipH() {
		return shapeData.getShapeTransform().getHorizontalFlip().getValue();
	}

	public final boolean isFlipV() {
		return shapeData.getShapeTransform().getVerticalFlip().getValue();
	}

	public abstract List<PositionedShape> getChildren();

	public abstract boolean isLeaf();

	public abstract boolean isGroup();

	public abstract PositionedShape copyShape() throws CloneNotSupportedException;

	/**
	 * Cloning goes through copyShape, so each subclass decides how deep the copy reaches.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyShape();
	}
}
