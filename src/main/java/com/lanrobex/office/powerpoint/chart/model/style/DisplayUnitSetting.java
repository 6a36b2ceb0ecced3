/*
 * Marker holding one DisplayUnit chosen at construction; the enum lists scale steps from Hundreds
 * up to Trillions.
 */
package com.lanrobex.office.powerpoint.chart.model.style;

import com.lanrobex.office.powerpoint.chart.Marker;

public final class DisplayUnitSetting implements Marker {
	public enum DisplayUnit{
		Hundreds,
		Thousands,
		TenThousands,
		HundredThousands,
		Millions,
		TenMillions,
		HundredMillions,
		Billions,
		Trillions;
	};
	private DisplayUnit unit;
	public DisplayUnitSetting(DisplayUnit unit){
		this.unit = unit;
	}
}
