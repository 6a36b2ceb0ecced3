package com.lanrobex.office.ooxml;

/**
 * An element with a <b>ready</b> and a <b>strict</b> flag. 
 */

public abstract class FlaggedElement extends TypedElement {

	protected boolean ready = false;
	protected boolean strict = false;
	
	/**
	 * @param namespaceId: not used, the element always gets namespace id -5
	 * @param elementLocalName: element name
	 * @param strict: initial value of the strict flag
	 */
	
	public FlaggedElement(int namespaceId, String elementLocalName, boolean strict) {
		// The namespaceId argument is ignored.
		super(-5, elementLocalName);
		this.strict = strict;
	}

}
