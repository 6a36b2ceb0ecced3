/*
 * Handles a pgSz element and reports width, height and orientation to a PageSizeListener.
 * Attribute names are the prefix from findNamespaceById(-1) joined to w, h and orient. Width and
 * height are parsed to ints through one reused IntAttribute, and setWidth is called before
 * setHeight.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class PageSizeParser extends ControlHandler {

	public static abstract interface PageSizeListener {
		public abstract void setLandscape(boolean bLandscape);
		public abstract void setHeight(int height);
		public abstract void setWidth(int width);

	}

	protected PageSizeListener listener;

	public PageSizeParser(PageSizeListener paramPageSizeListener) {
		super("pgSz");
		this.listener = paramPageSizeListener;
	}

	@Override
	public final void startElement(String paramString,
			Attributes paramAttributes,
			XmlDocumentHandler paramXmlDocumentHandler)
			throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);
		String prefix = paramXmlDocumentHandler.findNamespaceById(-1).prefix;
		IntAttribute localIntAttribute = new IntAttribute();
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("w").toString());
		// A missing w or h attribute just skips that setter.
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setWidth(localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("h").toString());
		if (paramString != null) {
			localIntAttribute.parse(paramString);
			this.listener.setHeight(localIntAttribute.getValue().intValue());
		}
		paramString = paramAttributes.getValue(new StringBuilder(String
				.valueOf(prefix)).append("orient").toString());
		// Only the exact, case-sensitive values landscape and portrait trigger setLandscape; any
		// other orient text, or no orient attribute, leaves the listener's orientation untouched.
		if (paramString != null)
			if (paramString.compareTo("landscape") == 0)
				this.listener.setLandscape(true);
			else if (paramString.compareTo("portrait") == 0)
				this.listener.setLandscape(false);
	}
}
