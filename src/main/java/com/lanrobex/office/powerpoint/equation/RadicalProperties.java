/*
 * Collects the radical's settings: a degHide node and the control properties. findChild maps each
 * math-namespace child to its field and returns the new node; unknown children raise a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RadicalProperties extends XmlElementNode {
	public MathStyleProperty degreeHide;
	
	public CtrlPr controlProperties;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("degHide".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			// degHide shares the MathStyleProperty type with lit, nor and aln in RunProperties, so
			// only this field name marks it as the degHide setting.
			degreeHide = new MathStyleProperty();
			return degreeHide;
		} else if ("ctrlPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			controlProperties = new CtrlPr();
			return controlProperties;
		} else {
			throw new RuntimeException("Element 'CT_RadPr' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
