/*
 * Six property categories. Each holds a label equal to its constant name and an id from 0 to 5 in
 * declaration order.
 */
package com.lanrobex.office.wio.docmodel.base;

/** Logical grouping of properties
 *  
 *
 */
public enum PropertyGroup {
	
	spanProperties("spanProperties", 0),

	paragraphProperties("paragraphProperties", 1), 
	
	sectionProperties("sectionProperties", 2), 
	
	cellProperties("cellProperties", 3), 
	
	tableRowProperties("tableRowProperties", 4), 
	
	tableProperties("tableProperties", 5), 
	
	;
	
	private String label;	
	
	private int id;

	private PropertyGroup(String label, int id) {
		this.label = label;
		this.id = id;
	}

}
