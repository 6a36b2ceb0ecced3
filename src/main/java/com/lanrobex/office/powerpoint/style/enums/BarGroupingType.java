/*
 * Three bar grouping modes: PercentStacked, Stacked and Standard.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum BarGroupingType {
	PercentStacked, Stacked, Standard
}
