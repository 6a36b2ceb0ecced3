/*
 * Abstract shape base that adds a filled flag. Its builder routes the final build to
 * buildLockable, which subclasses such as ChartShapeBuilder override; the builder's own
 * buildLockable creates the shape via ShapeBaseBuilder.build and then copies filled.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;

public abstract class LockableShape extends ShapeBase {

	private boolean filled;

	public LockableShape(PresentationContext context, SequenceKey shapeId,
			String shapeName) {
		super(context, shapeId, shapeName);
	}

	public static abstract class LockableShapeBuilder<T extends LockableShape>
			extends ShapeBaseBuilder {
		private boolean filled = false;

		public LockableShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);
		}

		public final LockableShapeBuilder<T> setFilled(boolean filled) {
			this.filled = filled;
			return this;
		}

		@SuppressWarnings("unchecked")
		public T buildLockable(PresentationContext context) {
			// The cast holds only if the subclass's create returns a LockableShape.
			LockableShape shape = (LockableShape) super.build(context);
			shape.filled = filled;
			return (T) shape;
		}

		@Override
		public final ShapeBase build(PresentationContext context) {
			return buildLockable(context);
		}
	}

}
