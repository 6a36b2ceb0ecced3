/*
 * Describes one chart axis: the side it sits on, whether it is visible or reversed, and its
 * coordinate and tick values for a series list, with number and label formats looked up against a
 * PlotLayout.
 */
package com.lanrobex.office.powerpoint.chart;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesList;
import com.lanrobex.office.powerpoint.textproperty.PropertyValue;

import javax.annotation.Nullable;

public interface Axis {

    enum AxisSide {
        Left,
        Top,
        Right,
        Bottom,
    }

    double getCoordinate(SeriesList seriesIndex);

    @Nullable
    PropertyValue getFormat(PlotLayout layout);

    boolean isVisible();

    ScaleMapper.ScaleBounds getTickValues(SeriesList seriesIndex);

    /**
     * May return null, like getFormat, so callers must handle a missing label format.
     */
    @Nullable
    PropertyValue getLabelFormat(PlotLayout layout);

    boolean isReversed();
}
