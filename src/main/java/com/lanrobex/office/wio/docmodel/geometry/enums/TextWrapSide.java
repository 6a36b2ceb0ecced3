/*
 * Sides that text may wrap on, each with a code and a lowercase name. Nil uses code -1, so its
 * code differs from its ordinal of 4.
 */
package com.lanrobex.office.wio.docmodel.geometry.enums;

public enum TextWrapSide {
	Both (0,"both"), 
	Left (1,"left"), 
	Right(2,"right"), 
	Largest(3, "largest"), 
	Nil (-1,"nil");
	
	int code;
	String name;
	
	private TextWrapSide(int code, String name){
		this.code = code;
		this.name = name;
	}

	public final int getCode() {
		return code;
	}
	
	public final String getName() {
		return name;
	}
}
