/*
 * Parses a border box: the borderBoxPr child becomes a BorderBoxPr and the e child becomes the
 * OMathArg operand. Each is created when the parser reaches it and returned for further filling.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BorderBox extends XmlElementNode {
    public OMathArg element;
    public BorderBoxPr borderBoxPr;

    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
    }

    /**
     * Children are matched by local name plus the math namespace. A repeat overwrites the field,
     * and an unexpected name throws a RuntimeException carrying the element's schema type name.
     */
    @Override
    public final XmlElementNode findChild(String uri, String name) {
    	XmlElementNode ret = null;
    	if ("borderBoxPr".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.borderBoxPr = new BorderBoxPr();
    		ret = this.borderBoxPr;
    	}
    	else if ("e".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.element = new OMathArg();
    		ret = this.element;
    	}
    	else {
    		throw new RuntimeException("Element 'CT_BorderBox' sholdn't have child element '" + name + "'!");
    	}
    	return ret;
    }
    
    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }
}
