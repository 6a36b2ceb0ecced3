/*
 * Holds a 3D bar chart's gap width, overlap, bar shape and up to three axis ids, copied from the
 * builder after the inherited chart build. The getters supply defaults for values that were not
 * given. The three getMatching methods scan the inherited axis lists for an axis whose id equals
 * any of the three ids. buildChart is routed through buildBar3DChart, so the extra fields are set
 * on every chart the builder returns.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis;
import com.lanrobex.office.powerpoint.chart.model.style.DepthAxis;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;

import java.util.List;

import javax.annotation.Nullable;

public class Bar3DChartShape extends BarChartBase {
    /**
     * A missing gap width means 150.
     */
    public final int getGapWidth() {
        return gapWidthValue != null ? gapWidthValue.getValue() : 150;
    }

    /**
     * A missing overlap means 150 here, whereas ColumnChartShape uses 0.
     */
    public final int getOverlap() {
        return overlapValue != null ? overlapValue.getValue() : 150;
    }

    /**
     * Defaults to Box.
     */
    public final Bar3DShapeType getShapeType() {
        return shapeTypeValue == null ? Bar3DShapeType.Box : shapeTypeValue.getValue();
    }

    @Nullable
    public final CrossingAxis getMatchingValueAxis() {
        // Local alias of the inherited valueAxes list; a null list yields null.
        List<CrossingAxis> childs = valueAxes;
        CrossingAxis valueAxis = null;
        // For example, with primary id 10, secondary id 20 and axes listed as 20 then 10, both
        // match and the axis with id 10 is returned.
        if (valueAxes != null) {
            for (CrossingAxis s : childs) {
                // The primary and secondary ids are dereferenced without a null check, so both
                // must be set whenever the list has entries. The tertiary id is optional. The last
                // match wins.
                if (primaryAxisId.getValue() == s.getAxisId() || secondaryAxisId.getValue() == s.getAxisId() || (tertiaryAxisId != null && tertiaryAxisId.getValue() == s.getAxisId())) {
                    valueAxis = s;
                }
            }
        }

        return valueAxis;
    }

    @Nullable
    public final CategoryAxis getMatchingCategoryAxis() {
        List<CategoryAxis> categoryAxes = this.categoryAxes;
        CategoryAxis categoryAxis = null;
        // Returns null when the list is null or empty or when no id matches.
        if (this.categoryAxes != null) {
            for (CategoryAxis s : categoryAxes) {
                if (primaryAxisId.getValue() == s.getAxisId() || secondaryAxisId.getValue() == s.getAxisId() || (tertiaryAxisId != null && tertiaryAxisId.getValue() == s.getAxisId())) {
                    categoryAxis = s;
                }
            }
        }

        return categoryAxis;
    }

    @Nullable
    public final DepthAxis getMatchingDepthAxis() {
        // Same matching as the two methods above, applied to depthAxes.
        List<DepthAxis> childs = this.depthAxes;
        DepthAxis depthAxis = null;
        if (this.depthAxes != null) {
            for (DepthAxis s : childs) {
                if (primaryAxisId.getValue() == s.getAxisId() || secondaryAxisId.getValue() == s.getAxisId() || (tertiaryAxisId != null && tertiaryAxisId.getValue() == s.getAxisId())) {
                    depthAxis = s;
                }
            }
        }

        return depthAxis;
    }

    /**
     * Bar shapes selectable through the builder's bar3DShapeType.
     */
    public enum Bar3DShapeType {
        Cone,
        ConeToMax,
        Box,
        Cylinder,
        Pyramid,
        PyramidToMaximum
    }

    /**
     * A chart made directly through this constructor has every extra field null, so getGapWidth
     * and getOverlap return 150 and getShapeType returns Box.
     */
    public Bar3DChartShape(PresentationContext context, SequenceKey sequenceKey, String name) {
        super(context, sequenceKey, name);
    }

    public static final class Bar3DChartBuilder extends BarChartBaseBuilder {
        @Override
        public final BarChartBase buildChart(PresentationContext context) {
            return buildBar3DChart(context);
        }

        @Override
        protected final ShapeBase create(PresentationContext context, SequenceKey sequenceKey, String name) {
            return new Bar3DChartShape(context, sequenceKey, name);
        }

        public Bar3DChartBuilder(SequenceKey sequenceKey, String name) {
            super(sequenceKey, name);
        }

        /**
         * bar3DShapeType feeds getShapeType. It is separate from the inherited
         * shapeType, which holds the bar or column type.
         */
        public final Bar3DChartShape buildBar3DChart(PresentationContext context) {
            // The cast expects the inherited build to produce its object through create, which
            // here returns a Bar3DChartShape.
            Bar3DChartShape chart = (Bar3DChartShape) super.buildChart(context);
            // Plain reference copies, so a builder field left null stays null here and the getters
            // fall back to their defaults.
            chart.gapWidthValue = gapWidth;
            chart.overlapValue = overlap;
            chart.shapeTypeValue = bar3DShapeType;
            chart.primaryAxisId = primaryAxisId;
            chart.secondaryAxisId = secondaryAxisId;
            chart.tertiaryAxisId = tertiaryAxisId;
            return chart;
        }

        /**
         * Null means unset, and the chart then reports 150.
         */
        public IntValue2 gapWidth;

        /**
         * Null means unset, and the chart then reports 150.
         */
        public IntValue2 overlap;

        public EnumProperty<Bar3DShapeType> bar3DShapeType;

        /**
         * Copied unchanged to the chart as the first id tried in axis matching.
         */
        public IntValue2 primaryAxisId;

        public IntValue2 secondaryAxisId;

        /**
         * Optional, and a null value is skipped during axis matching.
         */
        public IntValue2 tertiaryAxisId;
    }

    /**
     * Set only by the builder, and null selects the getter default.
     */
    private IntValue2 gapWidthValue;

    private IntValue2 overlapValue;


    private EnumProperty<Bar3DShapeType> shapeTypeValue;

    private IntValue2 primaryAxisId;

    private IntValue2 secondaryAxisId;

    private IntValue2 tertiaryAxisId;
}
