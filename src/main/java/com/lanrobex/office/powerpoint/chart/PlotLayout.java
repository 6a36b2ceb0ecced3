/*
 * Gives a plot's origin, size, center and bounds, plus cells, offsets and row or column ranges
 * addressed by row and column indexes or spans.
 */
package com.lanrobex.office.powerpoint.chart;

import com.lanrobex.office.powerpoint.textproperty.PropertyRef;
import com.lanrobex.office.powerpoint.textproperty.PropertyValue;

import javax.annotation.Nonnull;

public interface PlotLayout {

    @Nonnull
    PropertyValue getOrigin();

    @Nonnull
    PropertyValue getSize();

    PropertyValue getOffset(int rowSpan, int colSpan);

    @Nonnull
    PropertyValue getCell(int row, int col);

    @Nonnull
    PropertyRef getColRange(int rowSpan, int colSpan);

    @Nonnull
    PropertyRef getRowRange(int rowSpan, int colSpan);

    @Nonnull
    PropertyRef getBounds();

    @Nonnull
    PropertyValue getCenter();

}
