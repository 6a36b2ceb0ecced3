/*
 * Builds the properties node of a math argument. The single argSz child becomes an integer value
 * node, and any other child throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OMathArgPr extends XmlElementNode {
	
	public IntegerValue argSz;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		XmlElementNode subelement;
        if ("argSz".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
            // A repeated argSz replaces the earlier node, so the last one wins.
            this.argSz = new IntegerValue();
            subelement = this.argSz;
        } else {
            throw new RuntimeException("Element 'CT_OMathArgPr' sholdn't have child element '"+name+"'!");
        }
        return subelement;
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

}
