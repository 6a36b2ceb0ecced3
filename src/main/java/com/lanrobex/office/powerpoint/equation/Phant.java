/*
 * Builds a phantom node from two children: phantPr holds its property flags and e becomes the base
 * argument. Each child goes into a single field, so repeats replace earlier nodes. Any other child
 * throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Phant extends XmlElementNode {
		
	public PhantPr phantPr;
	public OMathArg base;

	@Override
	public final void readAttributes(Attributes attrs)
			throws SAXException {
		
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		XmlElementNode subelement;
        if ("phantPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.phantPr = new PhantPr();
        	subelement = this.phantPr;
        }  else if ("e".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	// The e child is stored as base and parsed by OMathArg, so the phantom's content can
        	// hold any math object that class accepts.
        	this.base = new OMathArg();
        	subelement = this.base;
        } else {
            throw new RuntimeException("Element 'CT_Phant' sholdn't have child element '"+name+"'!");
        }
        return subelement;
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

}
