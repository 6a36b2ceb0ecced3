package com.lanrobex.office.gradient;

import com.lanrobex.office.ooxml.LeafHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.model.GradientStop;

import org.xml.sax.Attributes;

/**
 * Delivers a kind -1 gradient as soon as the element starts. Any attributes are ignored.
 */
public final class NegativeGradientHandler extends LeafHandler {
	GradientHandler owner;
	public NegativeGradientHandler(GradientHandler root) {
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
		GradientStop result = new GradientStop();
		result.kind = -1;
		owner.acceptGradient(result);
		super.startElement(uri, xmlAtts, doc);
	}
}
