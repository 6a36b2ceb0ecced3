package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.style.enums.ChartKind;
import com.lanrobex.office.powerpoint.style.enums.SpacingUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Of-pie chart shape whose split settings are optional properties; every getter falls back to
 * a fixed default when its property was never set.
 */
public class OfPieChartShape extends ChartShape {
    public static final class OfPieChartBuilder extends ChartShape.ChartShapeBuilder {
        public EnumProperty<ChartKind> chartType;
        public IntValue2 firstSliceAngle;
        public EnumProperty<SpacingUnit> labelMode;
        public DoubleValue splitPosition;
        public List<IntValue2> explosions;
        public IntValue2 splitSize;

        public OfPieChartBuilder(SequenceKey key, String name) {
            super(key, name);
        }

        @Override
        protected final ShapeBase create(PresentationContext context, SequenceKey key, String name) {
            return new OfPieChartShape(context, key, name);
        }

        @Override
        public final ChartShape buildShape(PresentationContext context) {
            return this.buildOfPieChart(context);
        }

        /**
         * Copies the builder's property references onto the shape built by the base builder, which
         * createShape makes an OfPieChartShape, so the cast holds.
         */
        public final OfPieChartShape buildOfPieChart(PresentationContext context) {
            OfPieChartShape shape = (OfPieChartShape) super.buildShape(context);
            shape.chartType = this.chartType;
            shape.firstSliceAngle = this.firstSliceAngle;
            shape.labelMode = this.labelMode;
            shape.splitPosition = this.splitPosition;
            shape.explosions = this.explosions;
            shape.splitSize = this.splitSize;
            return shape;
        }
    }

    private EnumProperty<ChartKind> chartType;
    private IntValue2 firstSliceAngle;
    private EnumProperty<SpacingUnit> labelMode;
    private DoubleValue splitPosition;
    private List<IntValue2> explosions;
    private IntValue2 splitSize;

    public OfPieChartShape(PresentationContext context, SequenceKey key, String name) {
        super(context, key, name);
    }

    public final ChartKind getChartType() {
        // An unset chart type means a plain pie with no secondary bar.
        return this.chartType != null ? this.chartType.getValue() : ChartKind.Pie;
    }

    public final int getFirstSliceAngle() {
        // Defaults to 150 when unset; the renderer reads this as a percentage in its width formula
        // (150 / 100 = 1.5).
        return this.firstSliceAngle != null ? this.firstSliceAngle.getValue() : 150;
    }

    public final SpacingUnit getLabelMode() {
        return this.labelMode != null ? this.labelMode.getValue() : SpacingUnit.Auto;
    }

    /**
     * Zero when unset, so a threshold or count split puts nothing into the secondary group.
     */
    public final double getSplitPosition() {
        return this.splitPosition != null ? this.splitPosition.getValue() : 0d;
    }

    /**
     * Returns a fresh list on each call, empty when no explosions were set, so callers never get
     * null.
     */
    public final List<Integer> getExplosions() {
        List<Integer> list = new ArrayList<Integer>();
        if (this.explosions != null) {
            for (IntValue2 value : this.explosions) {
                list.add(value.getValue());
            }
            return list;
        }
        return list;
    }
    
    public final int getSplitSize() {
        // Defaults to 75, read by the renderer as a percentage of the pie radius for the bar
        // width.
        return this.splitSize != null ? this.splitSize.getValue() : 75;
    }
}
