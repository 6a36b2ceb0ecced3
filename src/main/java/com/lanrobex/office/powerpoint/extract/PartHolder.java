/*
 * Keeps the XML handler and part type attached to one named part, and exposes the root element the
 * handler built as that part's resolved style.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.xml.PartType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.xml.XmlStackHandler;

public final class PartHolder extends Part<XmlElementNode>
{
	private XmlStackHandler style;
	private PartType theme;

	public PartHolder(PartName filePath) {
		super(filePath);
	}

	/**
	 * Throws NullPointerException if setHandler has not been called first or was given null.
	 */
	public final XmlElementNode getResolvedStyle() {
		// The root is read through the handler on every call, so a later setHandler changes what
		// this returns.
		return style.getRoot();
	}

	public final void setHandler(XmlStackHandler style) {
		this.style = style;
	}

	public final void setType(PartType theme) {
		this.theme = theme;
	}

}
