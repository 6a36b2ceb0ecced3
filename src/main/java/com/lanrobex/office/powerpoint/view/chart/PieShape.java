/*
 * Chart shape for pie charts that adds a first slice angle. The angle is supplied through the
 * nested builder and read by the pie view to rotate where the first slice starts.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.IntValue2;

public class PieShape extends ChartShape {
	/**
	 * Null when no angle was given; getFirstSliceAngle then reports 0.
	 */
	private IntValue2 angles;
	public PieShape(PresentationContext context,
			SequenceKey key,
			String name) {
		super(context, key, name);
	}
	public final int getFirstSliceAngle() {
		return angles != null ? angles.getValue() : 0;
	}

	public static final class PieShapeFactory extends ChartShapeBuilder {
		public IntValue2 angles;
		public PieShapeFactory (SequenceKey key, String name) {
			super(key, name);
		}

		@Override
		protected final ShapeBase create(PresentationContext context,
				SequenceKey key, String name) {
			return new PieShape(context, key, name);
		}

		@Override
		public final ChartShape buildShape(PresentationContext context) {
			return buildPieShape(context);
		}

		public final PieShape buildPieShape(PresentationContext context) {
			// super.buildShape runs the parent version rather than the override that calls back
			// into this method. The cast holds only if that version returns the object made by
			// create.
			final PieShape ret = (PieShape) super.buildShape(context);
			ret.angles = angles;
			return ret;
		}
	}
}
