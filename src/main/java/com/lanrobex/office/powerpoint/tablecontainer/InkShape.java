/*
 * Carries an ink drawing on a shape. The nested builder holds the Ink. buildInkShape calls the
 * inherited build, casts the result to InkShape (create is overridden to return one) and copies
 * the Ink onto it. build is routed through buildInkShape, so either entry point sets ink.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.ink.Ink;

public class InkShape extends ShapeBase {

	public static final class InkShapeBuilder extends ShapeBaseBuilder {

		/**
		 * Null when no ink is given, and getInk on the built shape then returns null.
		 */
		public Ink ink;

		@Override
		protected final ShapeBase create(PresentationContext context, SequenceKey shapeId, String shapeName) {
			return new InkShape(context, shapeId, shapeName);
		}

		public InkShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);

		}

		public final InkShape buildInkShape(PresentationContext context) {
			// The blip check happens inside create, so it is not used here, but the shape must
			// come back as an InkShape for the cast to work.
			InkShape shape = (InkShape) super.build(context);
			shape.ink = ink;
			return shape;
		}

		@Override
		public final ShapeBase build(PresentationContext context) {
			return buildInkShape(context);
		}
	}

	protected Ink ink;

	protected InkShape(PresentationContext context, SequenceKey shapeId, String shapeName) {
		super(context, shapeId, shapeName);
	}

	public final Ink getInk() {
		return ink;
	}

}
