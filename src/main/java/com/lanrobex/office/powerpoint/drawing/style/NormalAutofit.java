/*
 * Parses the fontScale and lnSpcReduction attributes of normal autofit into ints; no children are
 * allowed.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextNormalAutofit (normAutofit: text is shrunk by a font scale and a line spacing reduction, both in 1000th of a percent)
 */
public final class NormalAutofit extends XmlElementNode {

	/**
	 * Stays at 100000, full size, when fontScale is absent; fontScale="62500" stores 62500, text
	 * at 62.5 percent.
	 */
	public int fontScale = 100000;
	/**
	 * Zero when lnSpcReduction is absent, meaning no reduction of line spacing.
	 */
	public int lineSpacingReduction;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("fontScale")) != null) {
			fontScale = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("lnSpcReduction")) != null) {
			lineSpacingReduction = Integer.parseInt(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		throw new RuntimeException("Element 'CT_TextNormalAutofit' sholdn't have child element '" + localName + "'!");
	}
}
