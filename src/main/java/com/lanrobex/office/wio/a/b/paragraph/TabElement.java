/*
 * Handles a tab element by appending one tab to the ContentSink as soon as the element starts; its
 * attributes are not read.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class TabElement extends ControlHandler {

	/**
	 * Stays null when the constructor gets a null sink.
	 */
	protected WeakReference<ContentSink> textRunSink;

	public TabElement(final ContentSink root) {
		super("tab");
		if (root != null) {
			this.textRunSink = new WeakReference<ContentSink>(root);
		}

	}

	@Override
	public final void startElement(final String paramString, final Attributes paramAttributes,
			final XmlDocumentHandler paramXmlDocumentHandler) throws UnexpectedElementException {
		super.startElement(paramString, paramAttributes, paramXmlDocumentHandler);

		final ContentSink contentSink = this.textRunSink.get();
		contentSink.appendTab();
	}
}
