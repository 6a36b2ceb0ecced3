/*
 * Builds the non-visual properties of a connector by creating one node per known child, storing it
 * in the matching field and returning it to be filled; an unknown name throws.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_NonVisualConnectorProperties (cNvCxnSpPr): the connector's locks and the shapes its start and
 * end are connected to. Each field is null when its child is absent.
 */
public final class NonVisualConnectorProperties extends XmlElementNode {
	public ConnectorLocking locks;
	public Connection start;
	public Connection end;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("cxnSpLocks".equals(localName)) {
			locks = new ConnectorLocking();
			return locks;
		}
		// stCxn and endCxn share the Connection type, so only the field chosen here tells start
		// from end; a repeated element replaces the earlier node.
		if ("stCxn".equals(localName)) {
			start = new Connection();
			return start;
		}
		if ("endCxn".equals(localName)) {
			end = new Connection();
			return end;
		}
		if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_NonVisualConnectorProperties' sholdn't have child element '" + localName + "'!");
	}
}
