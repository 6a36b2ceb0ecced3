/*
 * Reports that a fill is absent: startElement builds a ColorStyle and passes it to the owner's
 * acceptGradient before running the parent's start handling, so the owner hears of it even if the
 * element holds nothing further.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;

import org.xml.sax.Attributes;

/**
 * Delivers a kind -1 gradient as soon as the element starts. Any attributes are ignored.
 */
public final class NoFillHandler extends ControlHandler {
	GradientHandler owner;
	public NoFillHandler(GradientHandler root) {
		super(null);
		owner = root;
	}
	@Override
	public boolean isLeaf() {
		return false;
	}
	@Override
	public void startElement(String uri, Attributes xmlAtts,
			XmlDocumentHandler doc) throws UnexpectedElementException {
		ColorStyle result = new ColorStyle();
		// Kind -1 is distinct from every kind the other handlers in this package set, which are 0,
		// 1 and 3.
		result.kind = -1;
		owner.acceptGradient(result);
		super.startElement(uri, xmlAtts, doc);
	}
}
