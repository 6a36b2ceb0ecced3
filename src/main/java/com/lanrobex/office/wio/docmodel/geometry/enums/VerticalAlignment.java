/*
 * Vertical alignment choices, each with a lowercase label and an integer value from 0 to 5. The
 * values follow declaration order, so getValue equals ordinal().
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum VerticalAlignment {
	Absolute("absolute",0x00),
	Top("top", 0x01),
	Center("center", 0x02),
	Bottom("bottom", 0x03),
	Inside("inside", 0x04),
	Outside("outside", 0x05);
	
	String label;
	int value;

	private VerticalAlignment(String label, int value){
		this.label = label;
		this.value = value;
	}

	public final String getLabel() {
		return label;
	}
	
	public final int getValue(){
		return value;
	}
}
