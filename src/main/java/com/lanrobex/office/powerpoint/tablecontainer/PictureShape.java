/*
 * Auto shape that shows a picture fill. The builder needs a blip before building and adds
 * transparency and locked3 flags. create passes the blip to the constructor, and buildPictureShape
 * copies the flags after AutoShapeBuilder.buildAutoShape sets everything else.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.Property;

import javax.annotation.Nonnull;

public class PictureShape extends AutoShape {
	public static final class PictureShapeBuilder extends AutoShapeBuilder {

		public boolean hasTransparency = false;

		/**
		 * Defaults to true, unlike hasTransparency.
		 */
		public boolean locked3 = true;

		public Property.FillProperty blip;

		public PictureShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);
		}

		public final PictureShapeBuilder setHasTransparency(boolean value) {
			hasTransparency = value;
			return this;
		}

		public final PictureShapeBuilder setLocked3(boolean locked3) {
			this.locked3 = locked3;
			return this;
		}

		public final PictureShapeBuilder setBlip(Property.FillProperty blip) {
			this.blip = blip;
			return this;
		}

		public final PictureShape buildPictureShape(PresentationContext context) {
			PictureShape shape = (PictureShape) super.buildAutoShape(context);
			// Each flag is copied from the builder to the shape's field of the same name.
			shape.locked3 = locked3;
			shape.hasTransparency = hasTransparency;
			return shape;
		}

		@Override
		protected final ShapeBase create(PresentationContext context, SequenceKey shapeId,
				String shapeName) {
			// Checked at creation, so setBlip must come before build; otherwise build throws
			// RuntimeException and no shape is made.
			if (blip == null) {
				throw new RuntimeException("Must have picture blip");
			}
			return new PictureShape(context, shapeId, shapeName, blip);
		}

		@Override
		public final AutoShape buildAutoShape(PresentationContext context) {
			return buildPictureShape(context);
		}

		/**
		 * Refuses fixed layout, so a picture shape keeps fixedLayout false.
		 */
		@Override
		public final AutoShapeBuilder setFixedLayout(boolean flag) {
			throw new UnsupportedOperationException();
		}
	}

	protected boolean hasTransparency;
	protected boolean locked3;

	protected Property.FillProperty blip;

	protected PictureShape(PresentationContext context, SequenceKey shapeId, String shapeName,
			Property.FillProperty blip) {
		super(context, shapeId, shapeName);
		this.blip = blip;
	}

	/**
	 * Non-null for built shapes because create refuses a null blip.
	 */
	@Nonnull
	public final Property.FillProperty getPictureBlip() {
		return blip;
	}

}
