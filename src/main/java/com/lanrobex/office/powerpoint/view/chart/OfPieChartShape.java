/*
 * Holds the settings of an of-pie chart, whose slices can be split off into a secondary pie or
 * bar. The nested builder collects optional property objects in public fields, then
 * buildOfPieChart lets the base builder make the shape and copies each reference onto it. The
 * shape keeps them privately and exposes plain values through getters. Each getter substitutes a
 * fixed default when its property is absent, so reading code never needs a null check.
 */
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
    /**
     * Fields are public and may stay null; a null field makes the matching getter on the shape
     * return its default.
     */
    public static final class OfPieChartBuilder extends ChartShape.ChartShapeBuilder {
        public EnumProperty<ChartKind> ofPieType;
        public IntValue2 gapWidth;
        public EnumProperty<SpacingUnit> splitType;
        public DoubleValue splitPosition;
        public List<IntValue2> customSplit;
        public IntValue2 secondPieSize;

        public OfPieChartBuilder(SequenceKey key, String name) {
            super(key, name);
        }

        @Override
        protected final ShapeBase create(PresentationContext context, SequenceKey key, String name) {
            return new OfPieChartShape(context, key, name);
        }

        /**
         * Routing the base entry point here means a caller holding only a ChartShapeBuilder still
         * gets the of-pie fields copied.
         */
        @Override
        public final ChartShape buildShape(PresentationContext context) {
            return this.buildOfPieChart(context);
        }

        /**
         * Copies the builder's property references onto the shape built by the base builder, which
         * createShape makes an OfPieChartShape, so the cast holds.
         */
        public final OfPieChartShape buildOfPieChart(PresentationContext context) {
            // Calls the base implementation directly through super, so this does not loop back
            // into the override above.
            OfPieChartShape shape = (OfPieChartShape) super.buildShape(context);
            shape.ofPieType = this.ofPieType;
            shape.gapWidth = this.gapWidth;
            shape.splitType = this.splitType;
            shape.splitPosition = this.splitPosition;
            // Only the list reference is assigned, so the builder and the shape share one list;
            // getCustomSplit copies values out of it.
            shape.customSplit = this.customSplit;
            shape.secondPieSize = this.secondPieSize;
            return shape;
        }
    }

    /**
     * Set only by the builder, since there are no setters, so these stay as built.
     */
    private EnumProperty<ChartKind> ofPieType;
    private IntValue2 gapWidth;
    private EnumProperty<SpacingUnit> splitType;
    private DoubleValue splitPosition;
    private List<IntValue2> customSplit;
    private IntValue2 secondPieSize;

    public OfPieChartShape(PresentationContext context, SequenceKey key, String name) {
        super(context, key, name);
    }

    public final ChartKind getOfPieType() {
        // An unset chart type means a plain pie with no secondary bar.
        return this.ofPieType != null ? this.ofPieType.getValue() : ChartKind.Pie;
    }

    public final int getGapWidth() {
        // Defaults to 150 when unset; the renderer reads this as a percentage in its width formula
        // (150 / 100 = 1.5).
        return this.gapWidth != null ? this.gapWidth.getValue() : 150;
    }

    public final SpacingUnit getSplitType() {
        return this.splitType != null ? this.splitType.getValue() : SpacingUnit.Auto;
    }

    /**
     * Zero when unset, so a threshold or count split puts nothing into the secondary group.
     */
    public final double getSplitPosition() {
        return this.splitPosition != null ? this.splitPosition.getValue() : 0d;
    }

    /**
     * Returns a fresh list on each call, empty when none were set, so callers never get
     * null.
     */
    public final List<Integer> getCustomSplit() {
        // Each element is read through getValue, so the stored list must not hold null entries;
        // for example, entries holding 3 and 4 give [3, 4].
        List<Integer> list = new ArrayList<Integer>();
        if (this.customSplit != null) {
            for (IntValue2 value : this.customSplit) {
                list.add(value.getValue());
            }
            return list;
        }
        return list;
    }
    
    public final int getSecondPieSize() {
        // Defaults to 75, read by the renderer as a percentage of the pie radius for the bar
        // width.
        return this.secondPieSize != null ? this.secondPieSize.getValue() : 75;
    }
}
