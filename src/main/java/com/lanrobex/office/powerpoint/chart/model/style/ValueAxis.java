package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.property2.IntValue2;

public final class ValueAxis extends AxisOptions {
    /**
     * The axis is created through ValueAxisBuilder, which fills in minimum and maximum after
     * construction.
     */
    protected ValueAxis(int x, int y, Axis.AxisSide side) {
        super(x, y, side);
    }

    IntValue2 minimum;
    IntValue2 maximum;
    
    @Override
    public final ScaleMapper.ScaleBounds getTickValues(SeriesList dataDependencies) {
        return ScaleCalculator.createDefaultScale(dataDependencies);
    }
        
    public static final class ValueAxisBuilder extends AxisOptionsBuilder {
        public ValueAxisBuilder(int majorOffset, int length, Axis.AxisSide side) {
            super(majorOffset, length, side);
        }
        
        @Override
        protected final AxisOptions createInstance(int offset, int length, Axis.AxisSide side) {
            return new ValueAxis(offset, length, side);
        }
        
        public final ValueAxisBuilder setMinimum(IntValue2 d){
            ((ValueAxis) options).minimum = d;
            return this;
        }
        
        public final ValueAxisBuilder setMaximum(IntValue2 d){
            ((ValueAxis) options).maximum = d;
            return this;
        }
    }
}
