/*
 * Carries a bar chart's bar direction, grouping and a shape style flag, filled in through a nested
 * builder. The builder's buildChartShape hands off to buildChart, which lets the superclass
 * builder create the chart and then copies the three builder fields straight into the chart's
 * private fields. The getters fall back to Column and Clustered when no property was copied in.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.style.enums.BarColumnType;
import com.lanrobex.office.powerpoint.style.enums.ChartGrouping;
import com.lanrobex.office.powerpoint.tablecontainer.ChartShape;

public class BarChartBase extends ChartShape {
    public abstract static class BarChartBaseBuilder<T extends BarChartBase> extends ChartShapeBuilder {
        @Override
        public final ChartShape buildChartShape(PresentationContext context) {
            return buildChart(context);
        }

        public T buildChart(PresentationContext context) {
            // Throws ClassCastException unless the superclass builder produced a BarChartBase or a
            // subclass of it.
            BarChartBase chart = (BarChartBase) super.buildChartShape(context);
            chart.shapeType =shapeType;
            chart.grouping =grouping;
            chart.shapeStyle =shapeStyle;
            // This is an unchecked cast; nothing here verifies that the chart really is a T.
            return (T) chart;
        }

        public BarChartBaseBuilder(SequenceKey sequenceKey, String name) {
            super(sequenceKey, name);
        }

        public EnumProperty<BarColumnType> shapeType;

        public EnumProperty<ChartGrouping> grouping;

        public BooleanValue shapeStyle;
    }

    public final BarColumnType getChartType() {
        if (shapeType == null)
            return BarColumnType.Column;
        return shapeType.getValue();

    }

    public final ChartGrouping getBarGrouping() {
        if (grouping == null)
            return ChartGrouping.Clustered;
        return grouping.getValue();
    }

    public BarChartBase(PresentationContext context, SequenceKey sequenceKey, String name) {
        super(context, sequenceKey, name);
    }

    private EnumProperty<BarColumnType> shapeType;

    private BooleanValue shapeStyle;

    private EnumProperty<ChartGrouping> grouping;
}
