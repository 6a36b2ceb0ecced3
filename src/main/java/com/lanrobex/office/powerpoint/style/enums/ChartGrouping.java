/*
 * Four chart grouping modes, with Clustered alongside the stacked forms.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum ChartGrouping {
	PercentStacked,
	Clustered,
	Standard,
	Stacked
}
