/*
 * A series values type for cone charts whose builder produces ConeChartShape instances.
 * newInstance creates one, and build goes through buildCone, which casts the superclass build
 * result to ConeChartShape.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesValues;

public final class ConeChartShape extends SeriesValues {
    public static final class ConeChartShapeBuilder extends SeriesValuesBuilder {
        @Override
        public final SeriesValues build() {
            return buildCone();
        }

        @Override
        public final SeriesValues newInstance(int index, int length) {
            return new ConeChartShape(index, length);
        }

        public ConeChartShapeBuilder(int index, int length) {
            super(index, length);
        }

        /**
         * The cast throws ClassCastException if super.build() returns another SeriesValues type.
         */
        public final ConeChartShape buildCone() {
            return (ConeChartShape) super.build();
        }
    }

    public ConeChartShape(int index, int length) {
        super(index, length);
    }
}
