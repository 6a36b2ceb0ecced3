/*
 * Handles a group fill element. startElement builds a ColorStyle of kind 0 and passes it to the
 * owner's acceptGradient, and only then runs the parent's start handling. The owner is the only
 * state this handler keeps.
 */
package com.lanrobex.office.gradient;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;

import org.xml.sax.Attributes;

/**
 * Handles an element with no children by immediately delivering a kind 0 gradient at start.
 */
public final class GroupFillHandler extends RuleSetElement  {
	private GradientHandler owner;

	public GroupFillHandler(GradientHandler owner) {
		super(null);
		this.owner = owner;
		// An empty array replaces the null passed to super, so no child element matches a rule.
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
		// Owner receives the result at start, before the element's end is seen.
		result.kind = 0;
		owner.acceptGradient(result);
		super.startElement(uri, xmlAtts, doc);
	}
}
