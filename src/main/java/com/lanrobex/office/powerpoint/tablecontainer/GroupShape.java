/*
 * Holds a group of child shapes with scale and rotate flags, a placeholder property and a layout
 * mode. GroupShapeBuilder gathers children through addChild, which hands placeholder children to
 * rejectChildren. buildGroupShape then copies the flags and child references onto a group made by
 * newGroup.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.colormode.ColorMode;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.ChartProperties;
import com.lanrobex.office.powerpoint.property2.Property;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GroupShape extends ShapeBase {

	public static class GroupShapeBuilder extends ShapeBaseBuilder {

		public boolean scaled = false;

		public boolean rotated = false;

		private List<ShapeBase> children = new ArrayList<ShapeBase>();

		public Property placeholder;

		public ColorMode layout;

		/**
		 * The default refuses placeholder children by throwing; subclasses may override it to
		 * allow them, as EmptyGroupShapeBuilder does.
		 */
		protected void rejectChildren() {
			throw new IllegalStateException();
		}

		/**
		 * Factory hook used by create, so subclasses can return their own group type without
		 * overriding the final create.
		 */
		protected GroupShape newGroup(PresentationContext context,
				SequenceKey id, String name) {
			return new GroupShape(context, id, name);
		}

		public GroupShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);
		}

		public static GroupShapeBuilder placeholder() {
			throw new IllegalStateException("GroupShape is a placeHolder??");
		}

		/**
		 * Calls isPlaceholder on child, so a null child throws NullPointerException before
		 * anything is added; the same child may be added twice.
		 */
		public final GroupShapeBuilder addChild(ShapeBase child) {
			if (child.isPlaceholder()) {
				rejectChildren();
			}
			this.children.add(child);
			return this;
		}

		@Override
		public final ShapeBase build(PresentationContext context) {
			return buildGroupShape(context);
		}

		public final GroupShape buildGroupShape(PresentationContext context) {
			// ShapeBaseBuilder.build calls create, which calls newGroup, so the cast holds for any
			// newGroup result.
			GroupShape shape = (GroupShape) super.build(context);
			shape.scaled = scaled;
			shape.rotated = rotated;
			shape.placeholder = placeholder;
			shape.layout = layout;
			// Copies the references into the shape's own list, so adding children to the builder
			// afterwards does not change this shape.
			shape.children.addAll(children);
			return shape;
		}

		@Override
		protected final ShapeBase create(PresentationContext context,
				SequenceKey shapeId, String shapeName) {
			return newGroup(context, shapeId, shapeName);
		}

		/**
		 * Always throws, so a group never gets placeholder info.
		 */
		@Override
		public final ShapeBaseBuilder setPlaceholderInfo(ChartProperties placeholderInfo) {
			return placeholder();
		}

	}

	@Nonnull
	protected List<ShapeBase> children = new ArrayList<ShapeBase>();

	protected ColorMode layout;

	@Nullable
	protected Property placeholder;

	private boolean scaled;

	private boolean rotated;

	@Override
	public final boolean isPlaceholder() {
		return false;
	}

	protected GroupShape(PresentationContext context, SequenceKey shapeId,
			String shapeName) {
		super(context, shapeId, shapeName);
	}

	/**
	 * The iterator runs over the live list, so its remove, add and set change this group's
	 * children.
	 */
	public final ListIterator<ShapeBase> childIterator() {
		return children.listIterator();
	}
}
