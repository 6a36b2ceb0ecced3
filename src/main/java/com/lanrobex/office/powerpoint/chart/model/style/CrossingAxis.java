/*
 * Axis options whose tick range can be pinned by an optional minimum and maximum. getTickValues
 * picks one of four ChartRenderer bound computations depending on which limits are set, and any
 * limit left unset is computed from the series. CrossingAxisBuilder fills the fields through
 * chained setters that cast the builder's inherited options object to CrossingAxis.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.Marker;
import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.property2.DoubleValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;

public final class CrossingAxis extends AxisOptions {
    /**
     * The position, min, max and layout fields are package-private and are written only by the
     * builder setters below.
     */
    EnumProperty<AxisPosition> position;
    /**
     * A null minValue or maxValue means that end of the range is not fixed.
     */
    DoubleValue minValue;
    DoubleValue maxValue;
    Marker layout;

    protected CrossingAxis(int majorSize, int minorSize, Axis.AxisSide side) {
        super(majorSize, minorSize, side);
    }

    @Override
    public final ScaleMapper.ScaleBounds getTickValues(SeriesList seriesList) {
        ScaleMapper.ScaleBounds result = null;
        // For example, a minimum of 0 with no maximum takes the second branch, so the lower bound
        // is 0 and the upper bound comes from the series data.
        if (this.minValue == null && this.maxValue == null) {
            result = ChartRenderer.computeBounds(seriesList);
        } else if (this.minValue != null && this.maxValue == null) {
            result = ChartRenderer.computeBoundsWithMin(seriesList, this.minValue.getValue());
        } else if (this.minValue == null && this.maxValue != null) {
            result = ChartRenderer.computeBoundsWithMax(seriesList, this.maxValue.getValue());
        } else if (this.minValue == null || this.maxValue == null) {
            throw new IllegalStateException("Unreachable State");
        } else {
            result = ChartRenderer.computeBounds(seriesList, this.minValue.getValue(), this.maxValue.getValue());
        }
        return result;
    }

    public enum AxisPosition {
        Between,
        MidpointOfCategory
    }

    public static final class CrossingAxisBuilder extends AxisOptionsBuilder {
        public CrossingAxisBuilder(int majorSize, int minorSize, Axis.AxisSide side) {
            super(majorSize, minorSize, side);
        }

        @Override
        protected final AxisOptions createInstance(int majorSize, int minorSize, Axis.AxisSide side) {
            return new CrossingAxis(majorSize, minorSize, side);
        }

        /**
         * Each setter writes straight into the instance being built and returns this builder, so
         * calls can be chained.
         */
        public final CrossingAxisBuilder setPosition(EnumProperty<AxisPosition> value) {
            ((CrossingAxis) this.options).position = value;
            return this;
        }

        public final CrossingAxisBuilder setMinValue(DoubleValue value) {
            ((CrossingAxis) this.options).minValue = value;
            return this;
        }

        public final CrossingAxisBuilder setMaxValue(DoubleValue value) {
            ((CrossingAxis) this.options).maxValue = value;
            return this;
        }

        public final CrossingAxisBuilder setLayout(Marker value) {
            ((CrossingAxis) this.options).layout = value;
            return this;
        }
    }
}
