/*
 * Handles a sym element by turning its char attribute into a numeric code and passing it, with the
 * font name, to the ContentSink through setFieldInt. Nothing happens unless both font and char are
 * present.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class SymbolElement extends ControlHandler {
	protected WeakReference<ContentSink> textRunSink;

	public SymbolElement(final ContentSink root) {
		super("sym");
		if (root != null) {
			this.textRunSink = new WeakReference<ContentSink>(root);
		}
	}

	@Override
	public final void startElement(final String paramString, final Attributes paramAttributes,
			final XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);

		final String fontName = getAttribute(paramAttributes, "font", paramXmlDocumentHandler);
		final String charCodeAttr = getAttribute(paramAttributes, "char", paramXmlDocumentHandler);
		if (fontName != null && charCodeAttr != null) {
			// Up to four hex digits; any other character counts as 0.
			int charCode = 0;
			int i = 0;
			// Only the first four characters are read, so "F0201" reads as 0xF020 and "2a" reads
			// as 0x2A.
			while (i < 4 && i < charCodeAttr.length()) {
				int add_this = charCodeAttr.charAt(i);
				if (add_this >= 48 && add_this <= 57) {
					add_this -= 48;
				}
				else if (add_this >= 97 && add_this <= 102) {
					add_this -= 97;
					add_this += 10;
				}
				else if (add_this >= 65 && add_this <= 70) {
					add_this -= 65;
					add_this += 10;
				}
				else {
					add_this = 0;
				}
				charCode <<= 4;
				charCode |= add_this;
				++i;
			}

			// The top byte is always set, so "F020" becomes 0xFF00F020, which is negative as an
			// int.
			int c = 0xff000000 | charCode;
			this.textRunSink.get().setFieldInt(fontName, c);
		}
	}
}
