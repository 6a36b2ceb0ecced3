/*
 * Turns a series list into scale bounds over the whole scale, at a value, between a minimum and
 * maximum, or at an offset. It also reports the scale orientation and defines the tick mark and
 * label position options.
 */
package com.lanrobex.office.powerpoint.chart;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;

import java.util.Iterator;

public interface ScaleMapper {

    enum Orientation {
        MinMax, // normal orientation
        MaxMin, // inverse
    }

    enum TickMarkType {
        None,
        Cross,
        In,
        Out,
    }

    enum LabelPosition {
        None,
        NextTo,
        High,
        Low,
    }

    ScaleBounds locate(SeriesList seriesIndex);

    ScaleBounds locateAt(SeriesList seriesIndex, double value);

    ScaleBounds locateBetween(SeriesList seriesIndex, double min, double max);

    /**
     * Result of every locate method and of Axis.getTickValues, giving the range ends and iterators
     * over major and minor values.
     */
    interface ScaleBounds {
        double getMin();

        double getMax();

        Iterator<Double> getMajorValues();

        Iterator<Double> getMinorValues();
    }

    Orientation getOrientation();

    ScaleBounds locateOffset(SeriesList seriesIndex, double value);

}
