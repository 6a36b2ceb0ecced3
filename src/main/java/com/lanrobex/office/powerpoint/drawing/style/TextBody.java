/*
 * Parses a text body: bodyPr and lstStyle each fill one field, while every p child is appended to
 * paragraphs, so paragraph order matches document order.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TextBody extends XmlElementNode {
	public TextBodyProperties bodyProperties;
	public DefaultTextStyle listStyle;
	public List<Paragraph> paragraphs = new ArrayList<Paragraph>();

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		if ("bodyPr".equals(name)) {
			child = this.bodyProperties = new TextBodyProperties();
		} else if ("lstStyle".equals(name)) {
			child = this.listStyle = new DefaultTextStyle();
		} else if ("p".equals(name)) {
			// Paragraphs are collected and never replaced, whereas a second bodyPr or lstStyle
			// overwrites the earlier node; unknown names throw a RuntimeException.
			child = new Paragraph();
			this.paragraphs.add((Paragraph) child);
		} else {
			throw new RuntimeException(
					"Element 'CT_TextBody' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}
}
