/*
 * Parses a box construct: boxPr becomes a BoxPr properties node and e becomes the OMathArg
 * operand. Each is created and returned when the parser meets that child.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Box extends XmlElementNode {
    public OMathArg element;
    public BoxPr boxPr;

    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
    }

    /**
     * A repeated child overwrites the stored one. Any name other than boxPr or e, or either name
     * in a different namespace, throws a RuntimeException.
     */
    @Override
    public final XmlElementNode findChild(String uri, String name) {
    	XmlElementNode ret = null;
    	if ("boxPr".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.boxPr = new BoxPr();
    		ret = this.boxPr;
    	}
    	else if ("e".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.element = new OMathArg();
    		ret = this.element;
    	}
    	else {
    		throw new RuntimeException("Element 'CT_Box' sholdn't have child element '" + name + "'!");
    	}
    	return ret;
    }
    
    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }
}
