package com.lanrobex.sdk.view.excel.chart.parse;

/**
 * Kinds of package parts the parser tells apart.
 */
public enum PartType {
	ESStrings, // shared strings
	EStyles, // cell styles
	ETheme, // color theme
	EOther; // all other parts
}
