/*
 * Builds and holds auto shapes. An AutoShapeBuilder collects fill, stroke, shadow, texture and
 * border flags, fill and text value sources, geometry, a text body provider and layout settings.
 * It then copies them onto a shape made by the subclass's create. build is final and routes to
 * buildAutoShape, which first runs the base builder's build for id, name and common flags, then
 * copies this level's fields; subclasses override buildAutoShape to add their own fields after
 * calling it. The two resolve methods take a Drawing, read through the matching value source, and
 * return null when no source was assigned.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.colormode.ColorMode;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.path.GeometryProvider;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.ValueSource;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

public abstract class AutoShape extends ShapeBase {

	/**
	 * Fields are public so subclasses and callers can set them directly; fillValueHolder,
	 * textValueHolder and placeholderHolder have no setter here and stay null unless assigned.
	 */
	public static abstract class AutoShapeBuilder<T extends AutoShape> extends ShapeBaseBuilder {

		public Property fillValue;

		public ValueSource<Property> fillValueHolder;

		public ValueSource<ContainerValue<LineProperties>> textValueHolder;

		public ValueSource<ContainerValue<StyleProperties>> placeholderHolder;

		public boolean filled = false;

		public boolean stroked = false;


		public boolean textured = false;

		public boolean bordered = false;

		/**
		 * Starts as a new LineProperties, so a built shape has non-null geometry unless
		 * setGeometry(null) is called.
		 */
		public LineProperties geometry = new LineProperties();

		public GeometryProvider textBody;



		public boolean shadowed = false;

		public ColorMode textLayout = ColorMode.Automatic;


		private boolean fixedLayout = false;

		public AutoShapeBuilder(SequenceKey shapeId, String shapeName) {
			super(shapeId, shapeName);
		}

		public final AutoShapeBuilder<T> setFilled(boolean filled) {
			this.filled = filled;
			return this;
		}

		public final AutoShapeBuilder<T> setStroked(boolean value) {
			this.stroked = value;
			return this;
		}

		public final AutoShapeBuilder<T> setShadowed(boolean value) {
			this.shadowed = value;
			return this;
		}

		public final AutoShapeBuilder<T> setTextured(boolean value) {
			this.textured = value;
			return this;
		}

		public final AutoShapeBuilder<T> setBordered(boolean value) {
			this.bordered = value;
			return this;
		}

		public final AutoShapeBuilder<T> setTextBody(GeometryProvider textBody) {
			this.textBody = textBody;
			return this;
		}

		public final AutoShapeBuilder<T> setFillValue(Property fillValue2) {
			this.fillValue = fillValue2;
			return this;
		}

		public final AutoShapeBuilder<T> setGeometry(LineProperties g) {
			this.geometry = g;
			return this;
		}

		/**
		 * Not final so subclasses can refuse it; PictureShapeBuilder throws
		 * UnsupportedOperationException here.
		 */
		public AutoShapeBuilder<T> setFixedLayout(boolean flag) {
			this.fixedLayout = flag;
			return this;
		}

		public final AutoShapeBuilder<T> setTextLayout(ColorMode textLayout) {
			this.textLayout = textLayout;
			return this;
		}

		@SuppressWarnings("unchecked")
		public T buildAutoShape(PresentationContext context) {
			// super.build runs ShapeBaseBuilder.build, which calls the subclass's create and sets
			// the common fields; the cast holds only if create returns an AutoShape.
			AutoShape shape = (AutoShape) super.build(context);

			shape.filled = this.filled;
			shape.stroked = this.stroked;
			shape.shadowed = this.shadowed;
			shape.textured = this.textured;
			shape.bordered = this.bordered;

			// Overwrites the shape's EmptyProperty default, so a builder that never called
			// setFillValue yields a shape whose getValue returns null.
			shape.fillValue = this.fillValue;
			shape.fillValueHolder = this.fillValueHolder;

			shape.geometry = this.geometry;

			shape.textValueHolder = this.textValueHolder;

			shape.placeholderHolder = this.placeholderHolder;

			shape.textLayout = this.textLayout;

			shape.textBody = this.textBody;

			shape.fixedLayout = this.fixedLayout;
			shape.textLayout = shape.textLayout;

			return (T) shape;
		}

		/**
		 * Final so every build path goes through buildAutoShape, letting subclass overrides of
		 * buildAutoShape add their fields.
		 */
		@Override
		public final ShapeBase build(PresentationContext context) {
			return buildAutoShape(context);
		}
	}

	private boolean textured;

	private boolean stroked;

	private boolean filled;

	private boolean shadowed;

	private boolean bordered;

	private ColorMode textLayout;



	private boolean fixedLayout;

	/**
	 * Replaced in every built shape by the builder's fillValue.
	 */
	private Property fillValue = Property.EmptyProperty.getInstance();


	private ValueSource<Property> fillValueHolder;

	private LineProperties geometry;


	private ValueSource<ContainerValue<LineProperties>> textValueHolder;


	private ValueSource<ContainerValue<StyleProperties>> placeholderHolder;


	@CheckForNull
	protected GeometryProvider textBody;



	protected AutoShape(PresentationContext context, SequenceKey shapeId, String shapeName) {
		super(context, shapeId, shapeName);
	}

	@CheckForNull
	public final Property getValue() {
		return fillValue;
	}

	/**
	 * Delegates to the holder's resolve with the given drawing; null means no holder was assigned
	 * on the builder.
	 */
	@CheckForNull
	public final Property resolveFillValue(Drawing drawing) {
		if (fillValueHolder != null) {
			return fillValueHolder.resolve(drawing);
		}
		return null;
	}

	/**
	 * Returns the holder's fallback without needing a drawing, or null when no holder is set.
	 */
	public final ColorValue getFillValue() {
		if (fillValueHolder != null) {
			return fillValueHolder.getFallback();
		}
		return null;
	}

	/**
	 * Returns the LineProperties set via setGeometry.
	 */
	@Nonnull
	public final LineProperties getTextBody() {
		return geometry;
	}

	/**
	 * The holder's resolved container is unwrapped with getValue; only a missing holder yields
	 * null here.
	 */
	@CheckForNull
	public final LineProperties resolveTextValue(Drawing drawing) {
		if (textValueHolder != null) {
			return textValueHolder.resolve(drawing).getValue();
		}
		return null;
	}

	/**
	 * Reads the fallback from the text value holder, not the fill holder.
	 */
	@CheckForNull
	public final ColorValue getFillValueRef() {
		if (textValueHolder != null) {
			return textValueHolder.getFallback();
		}
		return null;
	}

	/**
	 * Returns the GeometryProvider from setTextBody, null when unset.
	 */
	@CheckForNull
	public final GeometryProvider getPlaceholder() {
		return textBody;
	}

}
