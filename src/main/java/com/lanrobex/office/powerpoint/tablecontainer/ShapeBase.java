/*
 * Common base of all shapes in this package, holding the id, name, context, client data,
 * placeholder info and flags for rotate, move, group, hide, lock and float. Each shape type pairs
 * with a builder. ShapeBaseBuilder keeps the same values, and build asks the subclass's create for
 * a fresh instance and then copies every value onto it. Subclass builders layer on top by
 * overriding build or an intermediate method and calling the level above first.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property.Properties;
import com.lanrobex.office.powerpoint.property2.ChartProperties;
import com.lanrobex.office.powerpoint.span.NumberingProperties;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Shape base representing a shape.
 */
@NotThreadSafe
public abstract class ShapeBase {

	public abstract static class ShapeBaseBuilder<T extends ShapeBase> {
		
		private SequenceKey shapeId;

		private String shapeName;

		public boolean rotatable;

		public boolean moveable;

		private boolean grouped;

		public boolean hidden;

		public boolean locked;


		public boolean floating;

		public Properties clientData;

		private ChartProperties placeholderInfo;

		/**
		 * Called once per build; it must return a new shape of the builder's type with the given
		 * id and name.
		 */
		protected abstract T create(PresentationContext context, SequenceKey shapeId,
				String shapeName);

		public ShapeBaseBuilder(SequenceKey shapeId, String shapeName) {
			this.shapeId = shapeId;
			this.shapeName = shapeName;

			this.rotatable = false;
			this.moveable = false;
			this.grouped = false;

			this.hidden = false;
			this.locked = false;

			this.floating = false;

			// Gives every shape a non-null Properties unless setClientData(null) is called.
			this.clientData = new Properties();
		}

		public final ShapeBaseBuilder<T> setClientData(Properties data) {
			this.clientData = data;
			return this;
		}

		/**
		 * Not final so group and connector builders can override it to throw.
		 */
		public ShapeBaseBuilder<T> setPlaceholderInfo(ChartProperties placeholderInfo) {
			this.placeholderInfo = placeholderInfo;
			return this;
		}

		public final ShapeBaseBuilder<T> setRotatable(boolean rotatable) {
			this.rotatable = rotatable;
			return this;
		}

		public final ShapeBaseBuilder<T> setMoveable(boolean moveable) {
			this.moveable = moveable;
			return this;
		}

		/**
		 * Same effect as setMoveable.
		 */
		public final ShapeBaseBuilder<T> setMoveableFlag(boolean flag) {
			this.moveable = flag;
			return this;
		}

		public final ShapeBaseBuilder<T> setHidden(boolean hidden) {
			this.hidden = hidden;
			return this;
		}

		/**
		 * Only sets locked to true; no builder method clears it.
		 */
		public final ShapeBaseBuilder<T> setLocked() {
			this.locked = true;
			return this;
		}

		public final ShapeBaseBuilder<T> setFloating(boolean flag) {
			this.floating = flag;
			return this;
		}

		public T build(PresentationContext context) {
			// Values are copied after create returns, so a shape constructor cannot see them;
			// placeholder info, client data and all flags are set here.
			T shape = create(context, this.shapeId, this.shapeName);
			((ShapeBase) shape).clientData = this.clientData;
			((ShapeBase) shape).placeholderInfo = placeholderInfo;
			((ShapeBase) shape).rotatable = this.rotatable;
			((ShapeBase) shape).moveable = this.moveable;
			((ShapeBase) shape).grouped = this.grouped;
			((ShapeBase) shape).hidden = this.hidden;
			((ShapeBase) shape).locked = this.locked;
			((ShapeBase) shape).floating = this.floating;
			return shape;
		}

	}

	private boolean floating;

	private boolean grouped;

	private boolean hidden;

	private boolean locked;

	private Properties clientData;

	private ChartProperties placeholderInfo;

	private boolean rotatable;

	private boolean moveable;


	private SequenceKey shapeId;

	private String shapeName;

	protected PresentationContext context;

	protected ShapeBase(PresentationContext context, SequenceKey shapeId, String shapeName) {
		this.context = context;
		this.shapeId = shapeId;
		this.shapeName = shapeName;

		this.rotatable = false;
		this.moveable = false;
		this.grouped = false;
		this.floating = false;
	}

	/**
	 * GroupShape and ConnectorShape override this to return false regardless of the field.
	 */
	public boolean isPlaceholder() {
		return placeholderInfo != null;
	}

	@Nonnull
	public final NumberingProperties getShapeIdentifier() {
		// Guava's checkNotNull throws NullPointerException when the shape is not a placeholder;
		// each call wraps the info in a new NumberingProperties.
		return new NumberingProperties(com.google.common.base.Preconditions.checkNotNull(placeholderInfo));
	}

	@Nonnull
	public final Properties getShapeProperties() {
		return clientData;
	}

	@Override
	public String toString() {
		// Produces text of the form Shape [ID=..., name=...] using the id's own toString; a null
		// name prints as null.
		StringBuilder sb = new StringBuilder();
		sb.append("Shape [ID=").append(shapeId);
		sb.append(", name=").append(shapeName);
		sb.append("]");
		return sb.toString();
	}
}
