/*
 * Extends SeriesValues with a Builder whose newInstance creates SizedShape objects.
 */
package com.lanrobex.office.powerpoint.view.chart;

import com.lanrobex.office.powerpoint.chart.model.style.SeriesValues;

public final class SizedShape extends SeriesValues {

	public SizedShape(int width, int height) {
		super(width, height);
	}
	
	public static final class Builder extends SeriesValuesBuilder {
		
		@Override
		public final SeriesValues build() {
			return buildSizedShape();
		}

		@Override
		public final SeriesValues newInstance(int total, int count) {
			return new SizedShape(total, count);
		}
		
		public Builder(int c, int s) {
			super(c,s);
		}

		/**
		 * Calls super.build() directly, since build() here would call back into this method; the
		 * cast succeeds only if the base build returns a SizedShape.
		 */
		public final SizedShape buildSizedShape() {
			return (SizedShape)super.build();
		}
	}
}
