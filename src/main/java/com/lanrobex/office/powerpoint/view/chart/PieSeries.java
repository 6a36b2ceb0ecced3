/*
 * Extends series values with pie-specific settings: an optional centre offset and a list of
 * per-point styles. The builder fills these public fields, and buildPieSeries copies the
 * references onto the series the base build made. Lookups then search the style list by type.
 */
package com.lanrobex.office.powerpoint.view.chart;

import java.util.List;

import javax.annotation.Nullable;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesValues;
import com.lanrobex.office.powerpoint.property2.IntValue2;

/**
 * Series carrying an optional centre offset and per-point styles used by the pie renderer.
 */
public final class PieSeries extends SeriesValues {
    public static final class PieSeriesBuilder extends SeriesValuesBuilder {
        public IntValue2 centerOffset;
        public List<ShapeStyle> dataPoints;

        public PieSeriesBuilder(int serial, int length) {
            super(serial ,length);
        }

        @Override
        public final SeriesValues newInstance(int serial, int length) {
            return new PieSeries(serial, length);
        }

        @Override
        public final SeriesValues build() {
            return this.buildPieSeries();
        }

        public final PieSeries buildPieSeries() {
            // The cast relies on the base build making its object through newInstance, which here
            // returns a PieSeries.
            PieSeries pieSeries = (PieSeries)super.build();
            pieSeries.centerOffset = this.centerOffset;
            pieSeries.dataPoints = this.dataPoints;
            return pieSeries;
        }
    }

    /**
     * Package-private with no setters; only the nested builder and same-package code can assign
     * them.
     */
    IntValue2 centerOffset;
    List<ShapeStyle> dataPoints;

    public PieSeries(int serial, int length) {
        super(serial, length);
    }

    public final int getCenterOffset() {
        // Zero when unset, meaning slices are not pushed out from the centre.
        return this.centerOffset != null ? this.centerOffset.getValue() : 0;
    }

    /**
     * 根据类别的整数得到类别对应的 ShapeStyle
     *
     * @param typeInt
     *            类别对应的整数值
     * @return 如果找到对应类别的 ShapeStyle 则返回，如果没有找到或者为空则返回 null
     */
    @Nullable
    public final ShapeStyle getDataPoint(int typeInt) {
        // Matches by each style's type field, not by list position; the first match wins.
        ShapeStyle result = null;
        // With styles of types 2, 5 and 2, asking for 2 returns the first of them and asking for 7
        // returns null.
        if (this.dataPoints != null) {
            for (ShapeStyle style : this.dataPoints) {
                if (style.type == typeInt) {
                    result = style;
                    break;
                }
            }
        }
        return result;
    }
}
