/*
 * Describes a category axis: it holds label and range options that a builder fills in, and it
 * works out its ticks only from how many categories the data has. Each builder setter casts the
 * inherited options object to CategoryAxis, stores one property and returns the builder for
 * chaining. getTickValues ignores every field set here and delegates to
 * ScaleCalculator.createDefaultScale, so ticks always fall on category boundaries.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;

public final class CategoryAxis extends AxisOptions {
    protected CategoryAxis(int x, int y, Axis.AxisSide side) {
        super(x, y, side);
    }
    
    /**
     * The tick skip defaults to 1 when not set.
     */
    public final int getTickSkip() {
        return tickSkip != null ? tickSkip.getValue() : 1;
    }

    public enum LabelAlignment {
        Center,
        Left,
        Right
    }

    /**
     * Each field stays null until its builder setter runs, and getTickSkip is the only method of
     * this class that reads one of them.
     */
    BooleanValue labelOffset;
    EnumProperty<LabelAlignment> labelAlignment;
    IntValue2 minimum;
    IntValue2 maximum;
    IntValue2 tickSkip;
    BooleanValue labelSpacing;

    /**
     * With 4 categories in the longest list this yields majors 0 through 4 and minors 0.5 through
     * 3.5, whatever minimum, maximum or tickSkip were set.
     */
    @Override
    public final ScaleMapper.ScaleBounds getTickValues(SeriesList dataDependencies) {
        return ScaleCalculator.createDefaultScale(dataDependencies);
    }

    public static final class CategoryAxisBuilder extends AxisOptionsBuilder {
        public CategoryAxisBuilder(int majorOffset, int length, Axis.AxisSide side) {
            super(majorOffset, length, side);
        }

        @Override
        protected final AxisOptions createInstance(int offset, int length, Axis.AxisSide side) {
            return new CategoryAxis(offset, length, side);
        }

        public final CategoryAxisBuilder setLabelPlacement(BooleanValue p) {
            ((CategoryAxis) options).labelOffset = p;
            return this;
        }

        public final CategoryAxisBuilder setLabelAlignment(EnumProperty<LabelAlignment> a) {
            ((CategoryAxis) options).labelAlignment = a;
            return this;
        }

        public final CategoryAxisBuilder setMinimum(IntValue2 c) {
            ((CategoryAxis) options).minimum = c;
            return this;
        }

        public final CategoryAxisBuilder setMaximum(IntValue2 value) {
            ((CategoryAxis) options).maximum = value;
            return this;
        }

        public final CategoryAxisBuilder setTickSkip(IntValue2 value) {
            ((CategoryAxis) options).tickSkip = value;
            return this;
        }

        public final CategoryAxisBuilder setLabelSpacing(BooleanValue value) {
            ((CategoryAxis) options).labelSpacing = value;
            return this;
        }
    }
}
