/*
 * Smart-art diagram layouts, each pairing a numeric code with a lowercase name. Codes run 0 to 6
 * in declaration order, so for those getCode equals ordinal(). Nil sits apart at 4095, so its code
 * differs from its ordinal 7.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

/*****************************************************************************
 * A smart art's diagram layout.
 ****************************************************************************/
public enum DiagramLayout {
	Canvas		( 0, "canvas"),
	Orgchart	( 1, "orgchart"),
	Radial		( 2, "radial"),
	Cycle		( 3, "cycle"),
	Stacked		( 4, "stacked"),
	Venn		( 5, "venn"),
	Bullseye	( 6, "bullseye"),
	Nil			(4095, "nil");
	
	private int code;
	private String name;

	private DiagramLayout(int code, String name) {
		this.code = code;
		this.name = name;
	}

	public final String getName() {
		return name;
	}

	public final int getCode() {
		return code;
	}
}
