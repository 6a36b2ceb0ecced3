/*
 * Holds a slide's timing data: createChild fills the time node list, the build list or an
 * extension list container according to the child name. Any other name raises a RuntimeException.
 * The element has no attributes of its own.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideTiming extends XmlElementNode {
	// 子节点
	public TimeNodeList timeNodeList;
	public BuildList buildList;
	public ExtensionListContainer extensionList;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		if ("tnLst".equals(elemName)) {
			timeNodeList = new TimeNodeList();
			child = timeNodeList;
		} else if ("bldLst".equals(elemName)) {
			buildList = new BuildList();
			child = buildList;
		} else if ("extLst".equals(elemName)) {
			// Uses ExtensionListContainer rather than the drawing-style ExtensionList used by the
			// view and text style classes.
			extensionList = new ExtensionListContainer();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_SlideTiming' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
