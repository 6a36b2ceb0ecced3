/*
 * Gathers each cxn child into a ConnectionSite list in document order and throws on any other
 * child; no attributes are read.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ConnectionSiteList extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {

	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("cxn".equals(name)) {
			// The site is added to cxns before it is returned, so later changes made through the
			// returned reference show in the list.
			ConnectionSite _tmp_item = new ConnectionSite();
			this.cxns.add(_tmp_item);
			return _tmp_item;
		}
		throw new RuntimeException("Element 'CT_ConnectionSiteList' sholdn't have child element '" + name + "'!");
	}

	public List<ConnectionSite> cxns = new ArrayList<ConnectionSite>();

}
