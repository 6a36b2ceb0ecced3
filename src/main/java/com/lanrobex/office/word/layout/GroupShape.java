/*
 * A shape that holds an ordered list of child shapes, which may themselves be groups, and reports
 * itself as a group rather than a leaf.
 */
package com.lanrobex.office.word.layout;

import java.util.ArrayList;
import java.util.List;

import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;

public final class GroupShape extends PositionedShape {

	private List<PositionedShape> children = new ArrayList<PositionedShape>();

	public final void addChild(final PositionedShape child) {
		children.add(child);
	}

	@Override
	public final List<PositionedShape> getChildren() {
		return children;
	}

	@Override
	public final boolean isLeaf() {
		return false;
	}

	@Override
	public final boolean isGroup() {
		return true;
	}

	public GroupShape(final ShapeProperty shapeData) {
		super(shapeData);
	}

	/**
	 * Copies the shape data and offsets, then adds each child's own copyShape result, recursing
	 * into nested groups; extents are not copied, and a child that is neither leaf nor group is
	 * skipped.
	 */
	@Override
	public final PositionedShape copyShape() throws CloneNotSupportedException {
		final GroupShape o = new GroupShape(shapeData.copy());
		o.offsetX = offsetX;
		o.offsetY = offsetY;
		for (int i = 0; i != children.size(); ++i) {
			PositionedShape child = children.get(i);
			if (child.isLeaf()) {
				o.addChild(((PlainFloatable) child).copyShape());
			} else if (child.isGroup()) {
				o.addChild(((GroupShape) child).copyShape());
			}
		}
		return o;
	}
}
