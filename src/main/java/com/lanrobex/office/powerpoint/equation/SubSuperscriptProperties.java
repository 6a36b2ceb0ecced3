/*
 * Holds the settings of a sub-superscript: the alnScr node and the control properties. findChild
 * stores a fresh node in the field for that child and returns it; any other child throws.
 */
package com.lanrobex.office.powerpoint.equation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SubSuperscriptProperties extends XmlElementNode {
	public MathStyleProperty alignmentScript;
	
	public CtrlPr controlProperties;
	
	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode findChild(String uri, String localName) {
		if ("alnScr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			// alnScr uses the shared MathStyleProperty type, so its meaning comes only from being
			// stored in alignmentScript; a repeated alnScr overwrites the earlier node.
			alignmentScript = new MathStyleProperty();
			return alignmentScript;
		} else if ("ctrlPr".equals(localName)
				&& safeEquals(
						"http://schemas.openxmlformats.org/officeDocument/2006/math",
						uri)) {
			controlProperties = new CtrlPr();
			return controlProperties;
		} else {
			throw new RuntimeException("Element 'CT_SSubSupPr' sholdn't have child element '" + localName + "'!");
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		return this.findChild(null, localName);
	}

}
