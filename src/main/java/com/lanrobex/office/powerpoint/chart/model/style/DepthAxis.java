/*
 * Axis options for a depth axis, built through DepthAxisBuilder. Its base builder calls the
 * createInstance override to make the DepthAxis, which the setters then fill. getTickValues hands
 * the series list straight to ScaleCalculator.createDefaultScale.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Axis;
import com.lanrobex.office.powerpoint.chart.ScaleMapper;
import com.lanrobex.office.powerpoint.property2.IntValue2;

public final class DepthAxis extends AxisOptions {
    /**
     * The axis is created through DepthAxisBuilder, which fills in minimum and maximum after
     * construction.
     */
    protected DepthAxis(int x, int y, Axis.AxisSide side) {
        super(x, y, side);
    }

    /**
     * Package-private and unset until the builder's setters run, so both may stay null.
     */
    IntValue2 minimum;
    IntValue2 maximum;
    
    @Override
    public final ScaleMapper.ScaleBounds getTickValues(SeriesList dataDependencies) {
        return ScaleCalculator.createDefaultScale(dataDependencies);
    }
        
    public static final class DepthAxisBuilder extends AxisOptionsBuilder {
        public DepthAxisBuilder(int majorOffset, int length, Axis.AxisSide side) {
            super(majorOffset, length, side);
        }
        
        @Override
        protected final AxisOptions createInstance(int offset, int length, Axis.AxisSide side) {
            return new DepthAxis(offset, length, side);
        }
        
        /**
         * The cast assumes options holds the DepthAxis made by createInstance. Returning this lets
         * setMinimum and setMaximum be chained.
         */
        public final DepthAxisBuilder setMinimum(IntValue2 d){
            ((DepthAxis) options).minimum = d;
            return this;
        }
        
        public final DepthAxisBuilder setMaximum(IntValue2 d){
            ((DepthAxis) options).maximum = d;
            return this;
        }
    }
}
