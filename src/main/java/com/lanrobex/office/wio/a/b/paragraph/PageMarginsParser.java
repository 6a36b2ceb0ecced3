/*
 * Reads the margin attributes of a pgMar element and passes each one, as an int, to the
 * PageMarginsListener given at construction. All the work happens in startElement. After the base
 * class has handled the element, seven attribute names are each looked up with the prefix from
 * findNamespaceById(-1) put in front. Each value is parsed through one shared IntAttribute and
 * passed to the matching setter. An absent attribute causes no call, so the listener keeps
 * whatever value it already had for it.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class PageMarginsParser extends ControlHandler {
	/**
	 * Values arrive exactly as parsed from the attribute text; this parser applies no unit
	 * conversion and no range check.
	 */
	public static abstract interface PageMarginsListener {

		public abstract void setBottomMargin(int bottomMargin);

		public abstract void setGutter(int gutter);

		public abstract void setLeftMargin(int leftMargin);

		public abstract void setRightMargin(int rightMargin);

		public abstract void setFooterMargin(int footerMargin);

		public abstract void setHeaderMargin(int headerMargin);

		public abstract void setTopMargin(int topMargin);

	}

	protected PageMarginsListener listener;

	public PageMarginsParser(PageMarginsListener paramPageMarginsListener) {
		super("pgMar");
		this.listener = paramPageMarginsListener;
	}

	@Override
	public final void startElement(String paramString,
			Attributes paramAttributes,
			XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);
		// The prefix is joined straight onto each local name, so an attribute is found only if its
		// qualified name in the Attributes equals that concatenation, for example prefix followed
		// by top.
		String prefix = paramXmlDocumentHandler.findNamespaceById(-1).prefix;
		// One IntAttribute serves all seven attributes; each parse is followed at once by its
		// getValue, so every value is read before the next attribute is parsed.
		IntAttribute localIntAttribute = new IntAttribute();
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("top").toString());
		// Setters are called in the fixed order top, right, bottom, left, header, footer, gutter,
		// whatever order the attributes have in the XML.
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setTopMargin(
					localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("right").toString());
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setRightMargin(
					localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("bottom").toString());
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setBottomMargin(
					localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("left").toString());
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setLeftMargin(
					localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("header").toString());
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setHeaderMargin(
					localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("footer").toString());
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setFooterMargin(
					localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("gutter").toString());
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setGutter(
					localIntAttribute.getValue().intValue());
		}
	}
}
