/*
 * Builds column chart shapes and answers axis queries for them. The nested builder collects a gap
 * width, an overlap, two axis ids and links to a primary and a secondary chart. Its build first
 * runs the bar-chart base build, then copies those references onto the new shape. The shape has no
 * setters, so these values change only by building again. The getters fill in defaults for a
 * missing gap width or overlap, while the axis lookups compare each inherited axis against the two
 * ids and can throw while an id is unset.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.chart.model.style.CategoryAxis;
import com.lanrobex.office.powerpoint.chart.model.style.CrossingAxis;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;

import java.util.List;

import javax.annotation.Nullable;

public class ColumnChartShape extends BarChartBase {
    public static final class ColumnChartBuilder extends BarChartBaseBuilder {
        @Override
        public final BarChartBase buildChart(PresentationContext context) {
            // Every build that goes through the base builder's buildChart lands here, so the
            // column fields are copied whichever entry point a caller uses.
            return buildColumnChart(context);
        }

        @Override
        protected final ShapeBase create(PresentationContext context, SequenceKey sequenceKey, String name) {
            // Returns a bare ColumnChartShape with none of the builder's column fields set;
            // buildColumnChart assigns them afterwards.
            return new ColumnChartShape(context, sequenceKey, name);
        }

        public ColumnChartBuilder(SequenceKey sequenceKey, String name) {
            super(sequenceKey, name);
        }

        /**
         * The only way to set the primary chart, because that builder field is private. The
         * secondary chart is assigned through its public field.
         */
        public final ColumnChartBuilder setPrimaryChart(ColumnChartShape chart) {
            this.primaryChart = chart;
            return this;
        }

        /**
         * The cast holds only if createShape is what builds the instance, since it returns a
         * ColumnChartShape.
         */
        public final ColumnChartShape buildColumnChart(PresentationContext context) {
            // super.buildChart runs BarChartBaseBuilder's version, not the override above, so this
            // call does not loop back into buildColumnChart.
            ColumnChartShape chart = (ColumnChartShape) super.buildChart(context);
            // These assignments copy references, so the chart and the builder share the same
            // IntValue2 and chart objects. Assigning a builder field after the build does not
            // reach the chart.
            chart.gapWidth = gapWidth;
            chart.overlap = overlap;
            chart.primaryAxisId = primaryAxisId;
            chart.secondaryAxisId = secondaryAxisId;
            chart.primaryChart = primaryChart;
            chart.secondaryChart = secondaryChart;
            return chart;
        }

        /**
         * Public and assigned directly, while primaryChart goes through setPrimaryChart; both
         * reach the built shape by reference.
         */
        public ColumnChartShape secondaryChart;

        /**
         * Left null, these give a chart that reports a gap width of 150 and an overlap of 0, while
         * null axis ids make the axis lookups throw.
         */
        public IntValue2 gapWidth;

        public IntValue2 overlap;

        public IntValue2 primaryAxisId;

        public IntValue2 secondaryAxisId;

        private ColumnChartShape primaryChart;
    }

    public ColumnChartShape(PresentationContext context, SequenceKey sequenceKey, String name) {
        super(context, sequenceKey, name);
    }

    /**
     * A missing gap width means 150.
     */
    public final int getGapWidth() {
        if (gapWidth == null)
            return 150;
        return gapWidth.getValue();
    }

    /**
     * A missing overlap means 0.
     */
    public final int getOverlap() {
        if (overlap == null)
            return 0;
        return overlap.getValue();
    }

    /**
     * Throws rather than returning a default. In the lookups below, a missing primary id throws on
     * the first entry. A missing secondary id throws only for entries the primary id does not
     * match.
     */
    private int getPrimaryAxisId() {
        if (primaryAxisId == null)
            throw new RuntimeException("Axis id can't be empty");
        return primaryAxisId.getValue();
    }

    private int getSecondaryAxisId() {
        if (secondaryAxisId == null)
            throw new RuntimeException("Axis id can't be empty");
        return secondaryAxisId.getValue();
    }

    @Nullable
    public final CrossingAxis getMatchingValueAxis() {
        // childs aliases the inherited valueAxes list. Both id getters are evaluated again for
        // every entry, so an unset id fails inside the loop rather than before it.
        List<CrossingAxis> childs = valueAxes;
        CrossingAxis valueAxis = null;
        if (valueAxes != null) {
            // There is no break, so the last matching entry wins. The result is null when the list
            // is null or nothing matches.
            for (CrossingAxis s : childs) {
                // Example: with primary id 10, secondary id 20 and axes with ids 10 then 20, both
                // entries match and the one with id 20 is returned because it comes last.
                if (getPrimaryAxisId() == s.getAxisId() || getSecondaryAxisId() == s.getAxisId()) {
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
        if (this.categoryAxes != null) {
            // Same rules as getMatchingValueAxis: the last match wins, and the result is null when
            // nothing matches.
            for (CategoryAxis s : categoryAxes) {
                if (getPrimaryAxisId() == s.getAxisId() || getSecondaryAxisId() == s.getAxisId()) {
                    categoryAxis = s;
                }
            }
        }

        return categoryAxis;
    }

    public final ColumnChartShape getPrimaryChart() {
        return primaryChart;
    }

    public final ColumnChartShape getSecondaryChart() {
        return secondaryChart;
    }

    /**
     * Assigned only by ColumnChartBuilder.buildColumnChart. Because the class has no setters, a
     * chart's links and ids stay fixed once it is built.
     */
    private ColumnChartShape primaryChart;

    private ColumnChartShape secondaryChart;

    private IntValue2 gapWidth;

    private IntValue2 overlap;

    private IntValue2 primaryAxisId;

    private IntValue2 secondaryAxisId;
}
