/*
 * Reads numbering settings from a ChartProperties source, returning null for any property it lacks
 * instead of a default.
 */
package com.lanrobex.office.powerpoint.span;

import com.lanrobex.office.powerpoint.property2.ChartProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.style.enums.PlaceholderKinds;

import javax.annotation.CheckForNull;

public final class NumberingProperties {

    private ChartProperties source;

	public NumberingProperties(ChartProperties source){
		this.source = source;
	}


	@CheckForNull
	public final PlaceholderKinds.PlaceholderType getBulletType() {
		EnumProperty val = (EnumProperty) source.getProperty(2101);
		return val != null ? (PlaceholderKinds.PlaceholderType) val.getValue() : null;
	}

	/**
	 * Property 2103 is boxed into an Integer so that absence can be reported as null rather than
	 * 0.
	 */
	@CheckForNull
	public final Integer getBulletStartAt() {
		IntValue2 val = (IntValue2) source.getProperty(2103);
		return val != null ? Integer.valueOf(val.getValue()) : null;
	}
}
