/*
 * Parses the property set of a border box: four hide children, four strike children and ctrlPr.
 * Each recognized child produces a fresh node, stored in its own field and returned, so the parser
 * can fill it from the element's attributes. A field left null means its child never appeared.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BorderBoxPr extends XmlElementNode {
    public MathStyleProperty hideTop;
    public MathStyleProperty hideBot;
    public MathStyleProperty hideLeft;
    public MathStyleProperty hideRight;
    public MathStyleProperty strikeH;
    public MathStyleProperty strikeV;
    public MathStyleProperty strikeBLTR;
	public MathStyleProperty strikeTLBR;
    public CtrlPr ctrlPr;

    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
    }

    /**
     * The branches test names in a fixed sequence, but the order in which children appear in the
     * XML is not enforced. A child seen twice replaces the earlier object, and whatever had been
     * parsed into that object is lost.
     */
    @Override
    public final XmlElementNode findChild(String uri, String name) {
    	XmlElementNode ret = null;
    	if ("hideTop".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.hideTop = new MathStyleProperty();
    		ret = this.hideTop;
    	} else if ("hideBot".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.hideBot = new MathStyleProperty();
    		ret = this.hideBot;
    	} else if ("hideLeft".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.hideLeft = new MathStyleProperty();
    		ret = this.hideLeft;
    	} else if ("hideRight".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.hideRight = new MathStyleProperty();
    		ret = this.hideRight;
    	} else if ("strikeH".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.strikeH = new MathStyleProperty();
    		ret = this.strikeH;
    	} else if ("strikeV".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.strikeV = new MathStyleProperty();
    		ret = this.strikeV;
    	} else if ("strikeBLTR".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.strikeBLTR = new MathStyleProperty();
    		ret = this.strikeBLTR;
    	} else if ("strikeTLBR".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.strikeTLBR = new MathStyleProperty();
    		ret = this.strikeTLBR;
    	}
    	else if ("ctrlPr".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.ctrlPr = new CtrlPr();
    		ret = this.ctrlPr;
    	}
    	else {
    		throw new RuntimeException("Element 'CT_BorderBoxPr' sholdn't have child element '" + name + "'!");
    	}
    	return ret;
    }
    
    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }
}
