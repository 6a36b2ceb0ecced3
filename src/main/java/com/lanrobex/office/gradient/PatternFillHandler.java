/*
 * Handles a pattern fill element. Its startElement hands the owner a fresh ColorStyle of kind 1
 * through acceptGradient before the parent's start handling runs, and it keeps only the owner as
 * state.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;

import org.xml.sax.Attributes;

/**
 * Delivers a kind 1 gradient at start. The element has no child rules.
 */
public final class PatternFillHandler extends RuleSetElement {
	private GradientHandler owner;

	public PatternFillHandler(GradientHandler owner) {
		super(null);
		this.owner = owner;
		ElementRule rules[] = new ElementRule[0];
		this.rules = rules;
	}

	@Override
	public boolean isLeaf() {
		return false;
	}

	@Override
	public void startElement(String uri, Attributes xmlAtts,
			XmlDocumentHandler doc) throws UnexpectedElementException {
		ColorStyle result = new ColorStyle();
		// Kind 1 separates a pattern result from the solid and group kind 0, the no-fill kind -1
		// and the picture kind 3.
		result.kind = 1;
		owner.acceptGradient(result);
		super.startElement(uri, xmlAtts, doc);
	}
}
