/*
 * Applies the attributes of a DrawingML body-properties element to a TextBodyStyle that the caller
 * owns and that is edited in place. startElement turns the wrap attribute into the style's enabled
 * flag and turns anchor and anchorCtr into its level. handleChild reads the font scale and
 * line-spacing reduction from the child named by DrawingNames.normAutofitName.
 */
package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.DrawingNames;
import com.lanrobex.office.theme.TextBodyStyle;
import com.lanrobex.office.util.BooleanParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BodyPropertiesHandler extends RuleSetElement {

	TextBodyStyle bodyProperties;

	public BodyPropertiesHandler(TextBodyStyle bodyProperties) {
		super(null);
		this.bodyProperties = bodyProperties;
		this.rules = new ElementRule[] {};
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		int anchor = 0;
		String val;

		if ((val = this.getAttribute(attrs, "wrap", reader)) != null) {
			// Only wrap="square" enables the style, and any other wrap value, such as "none",
			// disables it; a missing attribute leaves the flag unchanged.
			bodyProperties.setEnabled(val.equals("square"));
		}
		val = this.getAttribute(attrs, "anchorCtr", reader);
		final boolean anchorCenter = val != null ? BooleanParser.parse(val) : false;
		// The current level is read before anchor is parsed so that an unrecognized anchor value
		// can fall back to it.
		final int currentAnchor = bodyProperties.getLevel();
		// t = 0, ctr = 1, b = 2, other values keep the current anchor; anchorCtr adds 3
		if ((val = this.getAttribute(attrs, "anchor", reader)) != null) {
			if (!val.equals("t")) {
				anchor = currentAnchor;
			}
			if (val.equals("ctr")) {
				anchor = 1;
			}
			if (val.equals("b")) {
				anchor = 2;
			}
			// The level is stored whenever anchor is present; a true anchorCtr adds 3, so for
			// example ctr with anchorCtr gives 4.
			if (anchorCenter && anchor != -1) {
				anchor += 3;
			}
			bodyProperties.setLevel(anchor);
		}
		super.startElement(namespaceURI, attrs, reader);
	}
	
	@Override
	public final void handleChild(XmlDocumentHandler reader,
			String namespaceURI, Attributes attrs) throws SAXException {
		
		final String name = getLocalName(namespaceURI, reader.findNamespaceById(-1000));
		String val;
		
		if (name.equals(DrawingNames.normAutofitName)) {
			if ((val = this.getAttribute(attrs, "fontScale", reader)) != null) {
			    // Integer division truncates, so fontScale 62500 gives 62 and lnSpcReduction 20000
			    // gives 20.
			    bodyProperties.fontScale = Integer.parseInt(val) / 1000;
			}
			
			if ((val = this.getAttribute(attrs, "lnSpcReduction", reader)) != null) {
				bodyProperties.lineSpacingReduction = Integer.parseInt(val) / 1000;
			}
		}
		
		super.handleChild(reader, namespaceURI, attrs);
	}
}
