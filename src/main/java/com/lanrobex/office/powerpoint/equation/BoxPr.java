/*
 * Parses box properties: each of six recognized children gets a fresh node, stored in the field of
 * the same name and returned for the parser to fill. Four use MathStyleProperty, ctrlPr uses
 * CtrlPr, and brk alone uses BreakProperties.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BoxPr extends XmlElementNode {
    public MathStyleProperty opEmu;
    public MathStyleProperty noBreak;
    public MathStyleProperty diff;
    public BreakProperties brk;
    public MathStyleProperty aln;
    public CtrlPr ctrlPr;

    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
    }

    /**
     * Matching needs both the local name and the math namespace. Unmatched children throw a
     * RuntimeException, and a duplicate replaces the earlier node, so only the last occurrence
     * survives.
     */
    @Override
    public final XmlElementNode findChild(String uri, String name) {
    	XmlElementNode ret = null;
    	if ("opEmu".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.opEmu = new MathStyleProperty();
    		ret = this.opEmu;
    	} else if ("noBreak".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.noBreak = new MathStyleProperty();
    		ret = this.noBreak;
    	} else if ("diff".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.diff = new MathStyleProperty();
    		ret = this.diff;
    	} else if ("brk".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.brk = new BreakProperties();
    		ret = this.brk;
    	} else if ("aln".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.aln = new MathStyleProperty();
    		ret = this.aln;
    	}
    	else if ("ctrlPr".equals(name) && this.safeEquals("http://schemas.openxmlformats.org/officeDocument/2006/math", uri)) {
    		this.ctrlPr = new CtrlPr();
    		ret = this.ctrlPr;
    	}
    	else {
    		throw new RuntimeException("Element 'CT_BoxPr' sholdn't have child element '" + name + "'!");
    	}
    	return ret;
    }
    
    @Override
    public final XmlElementNode createChild(String localName) {
        return this.findChild(null, localName);
    }
}
