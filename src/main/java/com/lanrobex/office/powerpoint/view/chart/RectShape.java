/*
 * Chart shape with no chart-specific state, made through its nested builder, whose buildShape
 * returns the base build result typed as RectShape.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;

public class RectShape extends ChartShape {
	public RectShape(PresentationContext context,
			SequenceKey key,
			String name) {
		super(context, key, name);
	}
	
	public static final class RectShapeFactory extends ChartShapeBuilder {

		
		public RectShapeFactory (SequenceKey key, String name) {
			super(key, name);
		}

		@Override
		protected final ShapeBase create(PresentationContext context,
				SequenceKey key, String name) {
			return new RectShape(context, key, name);
		}

		@Override
		public final ChartShape buildShape(PresentationContext context) {
			return buildRectShape(context);
		}
		
		public final RectShape buildRectShape(PresentationContext context) {
			// The cast succeeds only if the parent build returns the RectShape made by create.
			// super avoids re-entering the buildShape override above.
			return (RectShape) super.buildShape(context);
		}
	}

}
