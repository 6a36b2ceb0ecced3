/*
 * Group shape whose builder accepts placeholder children: it turns rejectChildren into a no-op and
 * makes newGroup return an EmptyGroupShape, so build yields this type.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;

public class EmptyGroupShape extends GroupShape {

	public static final class EmptyGroupShapeBuilder extends GroupShapeBuilder {

		/**
		 * Overrides the throwing default, so addChild also adds placeholder children.
		 */
		@Override
		protected final void rejectChildren() {
		}

		@Override
		protected final GroupShape newGroup(PresentationContext context, SequenceKey id, String name) {
			return new EmptyGroupShape(context, id, name);
		}

		public EmptyGroupShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);
		}
	}

	protected EmptyGroupShape(PresentationContext context, SequenceKey shapeId, String shapeName) {
		super(context, shapeId, shapeName);
	}

}
