/*
 * Holds the data shared by a slide: the optional name attribute and up to five child nodes (bg,
 * spTree, custDataLst, controls, extLst). createChild builds each child into its own field and
 * returns it, and children outside those names throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommonSlideData extends XmlElementNode {
	public String name;
	public ShapeTree shapeTree;
	public CustomerDataList customerData;
	public ControlList controls;
	public Background background;
	public ExtensionList extensionList;
	
	public CommonSlideData() {
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
		String name = atts.getValue("name");
		// name is optional, so it stays null when absent instead of failing.
		if (name != null) {
			this.name = new String(name);
		}	
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("bg".equals(localName)) {
			background = new Background();
			return background;
		}
		if ("spTree".equals(localName)) {
			shapeTree = new ShapeTree();
			return shapeTree;
		}
		if ("custDataLst".equals(localName)) {
			customerData = new CustomerDataList();
			return customerData;
		}
		if ("controls".equals(localName)) {
			controls = new ControlList();
			return controls;
		}
		if ("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			return extensionList;
		}
		throw new RuntimeException("Element 'CT_CommonSlideData' sholdn't have child element '" + localName + "'!");
	}
}
