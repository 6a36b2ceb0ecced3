/*
 * Parses a revision element whose tag name the caller supplies, fills a RevisionMark with its
 * author, id and date attributes, and reports the mark while the start tag is handled.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class RevisionMarkElement extends ControlHandler {

	public interface RevisionMarkHandler {
		void accept(RevisionMark e);
	}

	private RevisionMarkHandler callback;
	private RevisionMark properties;

	/**
	 * The name is both the tag this handler matches and the value stored on the mark, which lets
	 * one class serve ins, del and the customXml range starts used elsewhere in this package.
	 */
	public RevisionMarkElement(RevisionMarkHandler callback, String name) {
		super(name);
		this.callback = callback;
		this.properties = new RevisionMark();
		this.properties.setValue(name);
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String author_ = atts.getValue(ns + "author");
		if (author_ != null) {
			this.properties.author = author_;
		}
		String id = atts.getValue(ns + "id");
		if (id != null) {
			this.properties.id = id;
		}
		String date_ = atts.getValue(ns + "date");
		if (date_ != null) {
			this.properties.date = date_;
		}
		callback.accept(properties);
	}

}
