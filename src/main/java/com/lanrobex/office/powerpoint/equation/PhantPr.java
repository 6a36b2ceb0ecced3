/*
 * Builds the property node of a phantom. Five flag elements each become a MathStyleProperty
 * holding their raw val text, and ctrlPr becomes a CtrlPr. Each child goes into its own field, so
 * a repeated element replaces the earlier one. Any other name, or a name outside the Office Math
 * namespace, throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class PhantPr extends XmlElementNode {
	
	/**
	 * These flags stay null when their element is absent. When present, their value is the
	 * unparsed val string, or null if val was missing. So callers must handle both an absent
	 * element and an absent value.
	 */
	public MathStyleProperty show;
	public MathStyleProperty zeroWid;
	public MathStyleProperty zeroAsc;
	public MathStyleProperty zeroDesc;
	public MathStyleProperty transp;
	public CtrlPr ctrlPr;

	public PhantPr() {
	}

	@Override
	public final void readAttributes(Attributes attrs)
			throws SAXException {
		
	}

	@Override
	public final XmlElementNode findChild(String uri, String name) {
		XmlElementNode subelement;
        if ("show".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.show = new MathStyleProperty();
        	subelement = this.show;
        } else if ("zeroWid".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.zeroWid = new MathStyleProperty();
        	subelement = this.zeroWid;
        } else if ("zeroAsc".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.zeroAsc = new MathStyleProperty();
        	subelement = this.zeroAsc;
        } else if ("zeroDesc".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.zeroDesc = new MathStyleProperty();
        	subelement = this.zeroDesc;
        }  else if ("transp".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.transp = new MathStyleProperty();
        	subelement = this.transp;
        }  else if ("ctrlPr".equals(name) && safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
        	this.ctrlPr = new CtrlPr();
        	subelement = this.ctrlPr;
        }  else {
            // This branch is reached, for example, by a show element in the WordprocessingML
            // namespace. The exception ends the parse.
            throw new RuntimeException("Element 'CT_PhantPr' sholdn't have child element '"+name+"'!");
        }
        return subelement;
	}

	@Override
	public final XmlElementNode createChild(String childName) {
		return findChild(null, childName);
	}

}
