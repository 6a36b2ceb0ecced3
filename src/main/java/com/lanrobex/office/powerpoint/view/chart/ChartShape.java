/*
 * Adds a BooleanValue options field to the tablecontainer ChartShape, plus a generic builder that
 * fills it in. buildChartShape funnels into buildShape, which lets the parent builder create the
 * shape, casts it to this class and copies options across.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.BooleanValue;

public class ChartShape extends com.lanrobex.office.powerpoint.tablecontainer.ChartShape {
    public static abstract class ChartShapeBuilder<T extends ChartShape> extends com.lanrobex.office.powerpoint.tablecontainer.ChartShape.ChartShapeBuilder {
        public BooleanValue options;

        public ChartShapeBuilder(SequenceKey key, String name) {
            super(key, name);
        }

        @Override
        public final com.lanrobex.office.powerpoint.tablecontainer.ChartShape buildChartShape(PresentationContext context) {
            return this.buildShape(context);
        }

        public T buildShape(PresentationContext context) {
            // The super call reaches the parent's implementation; an unqualified buildChartShape
            // call would loop back into buildShape.
            ChartShape t = (ChartShape)super.buildChartShape(context);
            t.options = this.options;
            return (T)t;
        }
    }

    private BooleanValue options;

    public ChartShape(PresentationContext context, SequenceKey key, String name) {
        super(context, key, name);
    }
}
