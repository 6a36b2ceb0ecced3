package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.ink.Ink;

public class ImageShape extends ShapeBase {

	public static final class ImageShapeBuilder extends ShapeBaseBuilder {

		public Ink picture;

		@Override
		protected final ShapeBase create(PresentationContext context, SequenceKey shapeId, String shapeName) {
			return new ImageShape(context, shapeId, shapeName);
		}

		public ImageShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);

		}

		public final ImageShape buildImageShape(PresentationContext context) {
			// The blip check happens inside create, so it is not used here, but the shape must
			// come back as an ImageShape for the cast to work.
			ImageShape shape = (ImageShape) super.build(context);
			shape.picture = picture;
			return shape;
		}

		@Override
		public final ShapeBase build(PresentationContext context) {
			return buildImageShape(context);
		}
	}

	protected Ink picture;

	protected ImageShape(PresentationContext context, SequenceKey shapeId, String shapeName) {
		super(context, shapeId, shapeName);
	}

	public final Ink getPicture() {
		return picture;
	}

}
