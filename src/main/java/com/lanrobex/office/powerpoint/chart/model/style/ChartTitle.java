/*
 * Holds a chart title's data source, formatting and literal text, and resolves the text to
 * display. A linked data supplier takes priority over the literal title, and a fixed default label
 * is used when neither yields a value. The nested builder carries the same five fields.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.m.data.DataSupplier;
import com.lanrobex.office.powerpoint.m.data.StringData;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EffectProperties;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;

import java.io.Serializable;

import javax.annotation.Nonnull;

public final class ChartTitle {
	public DataSupplier<Serializable> data;
	public GeometryProperties format;
	public BooleanValue fontFormat;
	public EffectProperties textFormat;
	public String title;

	@Nonnull
	public final String getTitleText() {
		// Default label returned when no source supplies text.
		String text = "图表标题";
		if (this.data != null) {
			try {
				// Only the first supplied item is read. A missing list, an empty list, a
				// non-StringData item or a failing supplier is caught below and printed, and the
				// default is kept. The title field is then ignored even if it is set.
				StringData sdata = (StringData) this.data.getData().get(0);
				text = sdata.getValue();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if (this.title != null) {
			text = this.title;
		}
		return text;
	}

	public static final class ChartTitleBuilder {
		public DataSupplier<Serializable> data;
		public GeometryProperties format;
		public BooleanValue fontFormat;
		public EffectProperties textFormat;
		public String title;
	}
}
