/*
 * Text property categories, each holding a label string and an index; the indices skip 2, running
 * 0, 1, 3, 4, 5.
 */
package com.lanrobex.office.powerpoint.style.enums;

public enum TextPropertiesType {
	SpanProperties("spanProperties", 0), 
	ParagraphProperties("paragraphProperties", 1), 
	TableCellProperties("cellProperties", 3), 
	TableRowProperties("tableRowProperties", 4), 
	TableProperties("tableProperties", 5);

	private String label;
	private int index;

	TextPropertiesType(String label, int index) {
		this.label = label;
		this.index = index;
	}
}
