/*
 * Holds a chart shape's fill, line, effect and grouping values, together with the generic builder
 * that sets them. The parent builder creates the instance, buildShape then assigns the four
 * fields, and subclasses add their own copying by overriding buildShape.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.LineProperties;
import com.lanrobex.office.powerpoint.property2.Property;
import com.lanrobex.office.powerpoint.style.enums.BarGroupingType;

/**
 * Chart shape that also carries fill, line, effect and grouping properties, set only through its
 * Builder.
 */
public class LineChartBase extends ChartShape {

	private BooleanValue fill;
	private Property line;
	private LineProperties effect;
	private EnumProperty<BarGroupingType> grouping;

	public LineChartBase(PresentationContext context, SequenceKey id, String s) {
		super(context, id, s);
	}

	/**
	 * T is the concrete shape type, so buildShape can return it without a cast at the call site.
	 */
	public static abstract class Builder<T extends LineChartBase> extends
			ChartShape.ChartShapeBuilder {

		public Property line;
		public LineProperties effect;
		public EnumProperty<BarGroupingType> grouping;
		public BooleanValue fill;

		public Builder(SequenceKey i, String name) {
			super(i, name);
		}

		@Override
		public final ChartShape buildChartShape(PresentationContext info) {
			// Final, so every build through buildChartShape goes to buildShape, including a
			// subclass override of it.
			return this.buildShape(info);
		}

		@SuppressWarnings("unchecked")
		public T buildShape(PresentationContext info) {
			// The parent builder creates the instance through newShape, so subclasses must return
			// a subtype of LineChartBase there.
			LineChartBase s = (LineChartBase) super.buildChartShape(info);
			// Plain reference copies, so the shape shares these property objects with the builder.
			s.grouping = this.grouping;
			s.fill = this.fill;
			s.line = this.line;
			s.effect = this.effect;
			return (T) s;
		}

	}

}
