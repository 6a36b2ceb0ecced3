/*
 * Reads a fit-text element's required val and optional id attributes from the WordprocessingML
 * namespace into BigInteger fields.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Java class for CT_FitText complex type.
 * </p>
 */
public final class FitText extends XmlElementNode {
    public BigInteger val;
    public BigInteger identifier;

    @Override
	public final void readAttributes(final Attributes attributes) throws SAXException {
        String textIdStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"val");
        // Values pass through Long.parseLong first, so text outside the long range or a missing
        // val throws NumberFormatException. For example, val="720" gives BigInteger 720.
        val = BigInteger.valueOf(Long.parseLong(textIdStr));
        textIdStr = attributes.getValue(
        		"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
        		"id");
        // identifier stays null when id is absent.
        if (textIdStr != null)
        	identifier = BigInteger.valueOf(Long.parseLong(textIdStr));
    }

    @Override
	public final XmlElementNode createChild(final String localName) {
        throw new RuntimeException("Element 'CT_FitText' sholdn't have child element '" + localName + "'!");
    }
}
