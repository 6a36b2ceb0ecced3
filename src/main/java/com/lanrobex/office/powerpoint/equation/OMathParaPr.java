/*
 * Builds the properties node of a math paragraph. It accepts only a jc child, which becomes an
 * OMathJc, and throws for anything else.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class OMathParaPr extends XmlElementNode {
	
	public OMathJc jc;

	public OMathParaPr() {
	}

	@Override
	public final void readAttributes(Attributes attrs)
			throws SAXException {
		
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		XmlElementNode subelement;
        if ("jc".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	// Only one justification is kept: a second jc child overwrites this field.
        	this.jc = new OMathJc();
        	subelement = this.jc;
        } else {
            throw new RuntimeException("Element 'CT_OMathParaPr' sholdn't have child element '"+name+"'!");
        }
        return subelement;
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

}
