/*
 * Reads an embedded control element: spid is required, while name, showAsIcon, the relationship
 * id, imgW and imgH are optional and keep their defaults when absent. Only an extLst child is
 * accepted.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Control extends XmlElementNode {
	public String spid;
	public String name;
	public boolean showAsIcon = false;
	public String relationshipId;
	public int imageWidth;
	public int imageHeight;
	public ExtensionList extensionList;
	
	public Control() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String spid = atts.getValue("spid");
		// A missing spid makes the String constructor throw NullPointerException, so every control
		// must carry one.
		this.spid = new String(spid);
		String name = atts.getValue("name");
		if (name != null) {
			this.name = new String(name);
		}
		String showAsIcon = atts.getValue("showAsIcon");
		if (showAsIcon != null) {
			this.showAsIcon = Boolean.parseBoolean(showAsIcon) || "1".equals(showAsIcon);
		}
		// The id is looked up by namespace URI and local name, so it matches whatever prefix the
		// document binds to the relationships namespace.
		String relationshipId = atts.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (relationshipId != null) {
			this.relationshipId = new String(relationshipId);
		}
		String imageWidth = atts.getValue("imgW");
		if (imageWidth != null) {
			// Non-numeric width or height text throws NumberFormatException; an absent value
			// leaves the field at 0.
			this.imageWidth = Integer.parseInt(imageWidth);
		}
		String imageHeight = atts.getValue("imgH");
		if (imageHeight != null) {
			this.imageHeight = Integer.parseInt(imageHeight);
		}
		
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			return extensionList;
		}
		throw new RuntimeException("Element 'CT_Control' sholdn't have child element '" + localName + "'!");
	}
}
