/*
 * Base of shape views: holds the shape, theme and metrics, reads the shape's properties through a
 * PropertiesReader whose hierarchy follows the parent view, and turns offset, size, flips and
 * rotation into a canvas matrix. updateTransform must run before applyTransform, which only
 * concatenates the stored matrix. Width and height are the extents converted to pixels and
 * multiplied by the callback's child scale.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.property.Properties;
import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.reader.PropertiesReader;
import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.tree.Hierarchy;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import javax.annotation.Nullable;

public abstract class ShapeView<T extends ShapeBase> {

	protected final Metrics context;

	/**
	 * Resolves against the shape's own properties, with the parent view's hierarchy as its parent
	 * once setParent links one.
	 */
	protected final PropertiesReader properties;

	public T shape;

	public StyledShape theme;

	ShapeView<?> parent;

	private ViewCallback scale;

	// Stateful

	private Matrix transform;

	private Matrix inverseTransform;

	private Paint debugPaint;

	private boolean dirty;

	public ShapeView(Metrics context, StyledShape theme, T shape, ViewCallback scale) {
		this.context = context;
		this.theme = theme;
		this.shape = shape;
		this.properties = new PropertiesReader(new ShapeSource());
		this.scale = scale;

		this.transform = new Matrix();
		this.inverseTransform = new Matrix();

		this.debugPaint = new Paint();
		this.debugPaint.setColor(Color.RED);
		this.debugPaint.setStyle(Paint.Style.STROKE);

		this.dirty = false;
	}

	protected final Metrics getContext() {
		return this.context;
	}

	protected final double getScaleX() {
		return this.scale.getChildScaleX();
	}

	protected final double getScaleY() {
		return this.scale.getChildScaleY();
	}

	protected final float getWidth() {
		return (float) (this.context.emuToPixels(this.properties.getExtents().first) * this.getScaleX());
	}

	protected final float getHeight() {
		return (float) (this.context.emuToPixels(this.properties.getExtents().second) * this.getScaleY());
	}

	public void setParent(ShapeView<?> parent) {
		// Guard from Preconditions.checkState, called on the shape's placeholder flag before the parent is
		// linked.
		Preconditions.checkState(this.shape.isPlaceholder());

		this.parent = parent;
	}

	public void updateTransform() {
		final LongPair offset = this.properties.getOffset();

		final float left = (float) (this.context.emuToPixels(offset.first) * this.getScaleX());
		final float top = (float) (this.context.emuToPixels(offset.second) * this.getScaleY());
		final float width = this.getWidth();
		final float height = this.getHeight();
		// The rotation divided by 60000 is passed to postRotate, which takes degrees.
		final float rot = this.properties.getRotation() / 60000;

		this.transform.reset();

		// Flips mirror about the box's own center before placement; a zero or negative size skips
		// the flip.
		if (this.properties.isFlipH() && width > 0.0f)
			this.transform.postScale(-1.0f, 1.0f, width / 2.0f, 0.0f);

		if (this.properties.isFlipV() && height > 0.0f)
			this.transform.postScale(1.0f, -1.0f, 0.0f, height / 2.0f);

		// Order matters: flip in local space, move to the offset, then rotate about the placed
		// box's center, e.g. left 10 and width 100 rotate about x 60.
		this.transform.postTranslate(left, top);
		this.transform.postRotate(rot, left + width / 2.0f, top + height / 2.0f);

		// inverseTransform is kept in step with every transform update.
		this.transform.invert(this.inverseTransform);
	}

	public void onUpdate() {
		// NOP by default.
	}

	public void applyTransform(Canvas canvas) {
		canvas.concat(this.transform);
	}

	@Override
	public String toString() {
		return "ShapeView [shape=" + this.shape + "]";
	}

	private final class ShapeSource implements com.lanrobex.office.powerpoint.tree.Hierarchy {

		@Override
		@Nullable
		public final Hierarchy<Properties> getParent() {
			// A view with no parent reports a null parent, so the hierarchy ends at this shape.
			return ShapeView.this.parent != null ? ShapeView.this.parent.properties.hierarchy : null;
		}

		@Override
		public final Object getValue() {
			return ShapeView.this.shape.getShapeProperties();
		}
	}
}
