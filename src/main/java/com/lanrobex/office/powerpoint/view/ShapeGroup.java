/*
 * A view for a group shape that maps its children from the group's child coordinate space onto its
 * extents. The constructor computes per-axis ratios of extents to child extents, builds a child
 * view for each member with itself as callback, and sets a translation that removes the child
 * offset. updateTransform, onUpdate and applyTransform each run the group's own step first and
 * then pass it to every child in list order.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.lanrobex.office.powerpoint.drawing.model.StyledShape;
import com.lanrobex.office.powerpoint.tablecontainer.GroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.property.pair.LongPair;
import com.lanrobex.office.powerpoint.property.pair.NonNegativePair;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShapeGroup extends ShapeView<GroupShape> implements ViewCallback {

	/**
	 * Filled by the constructor or by attachChild; its order is the order the pass-through calls
	 * visit children.
	 */
	protected List<ShapeView<?>> children;
	private double scaleX;
	private double scaleY;
	private Matrix childTransform;
	private Matrix inverseTransform;

	public ShapeGroup(Metrics context, StyledShape shape, GroupShape group,
			ViewCallback callback) {
		super(context, shape, group, callback);

		NonNegativePair ext = properties.getExtents();

		NonNegativePair childDim = properties.getChildExtents();
		long childWidth = childDim.first;
		long childHeight = childDim.second;

		// A zero child extent would divide by zero, so the ratio falls back to 1. For example, an
		// extent of 2000 over child extents of 1000 gives 2.0.
		if (childWidth != 0) {
			scaleX = (double) ext.first / childWidth;
		} else {
			scaleX = 1.0;
		}
		if (childHeight != 0) {
			scaleY = (double) ext.second / childHeight;
		} else {
			scaleY = 1.0;
		}

		children = new ArrayList<ShapeView<?>>();
		childTransform = new Matrix();
		inverseTransform = new Matrix();

		if (shouldScaleChildren()) {
			Iterator<?> childShapes = group.childIterator();
			while (childShapes.hasNext()) {
				// Each child gets this group as its callback, so its scale goes through getChildScaleX
				// and getChildScaleY.
				ShapeView<?> child = ShapeViewFactory.createView(context, shape,
						(ShapeBase) childShapes.next(), this);
				children.add(child);
			}
		}

		updateChildTransform();
	}

	private void updateChildTransform() {
		LongPair off = properties.getChildOffset();
		// The child offset goes through emuToPixels, is scaled by the child scale and is negated,
		// so the child-space origin lands on the group's corner; the inverse is kept alongside.
		float offsetX = (float) (context.emuToPixels(off.first) * getChildScaleX());
		float offsetY = (float) (context.emuToPixels(off.second) * getChildScaleY());

		childTransform.setTranslate(-offsetX, -offsetY);
		childTransform.invert(inverseTransform);
	}

	@Override
	public final void setParent(ShapeView<?> parent) {
		// A group cannot be given a parent through this method; it always throws.
		throw new UnsupportedOperationException();
	}

	@Override
	public final void updateTransform() {
		super.updateTransform();
		updateChildTransform();

		for (ShapeView<?> child : children) {
			child.updateTransform();
		}
	}

	@Override
	public final void onUpdate() {
		super.onUpdate();

		for (ShapeView<?> child : children) {
			child.onUpdate();
		}
	}

	// Whether child views are built from the group's shapes.
	protected boolean shouldScaleChildren() {
		return true;
	}
	
	@Override
	public final void applyTransform(Canvas canvas) {
		super.applyTransform(canvas);

		// Children share the translated canvas, and each child's save/restore keeps its transform
		// from leaking to its siblings.
		canvas.save();

		canvas.concat(childTransform);

		for (ShapeView<?> child : children) {
			canvas.save();
			child.applyTransform(canvas);
			canvas.restore();
		}

		canvas.restore();
	}

	public final void attachChild(ShapeView<?> shape) {
		children.add(shape);
	}

	@Override
	public final double getChildScaleX() {
		// Multiplies the group's own scale by its extent ratio, so nested groups compound their
		// factors.
		return getScaleX() * scaleX;
	}

	@Override
	public final double getChildScaleY() {
		return getScaleY() * scaleY;
	}

}
