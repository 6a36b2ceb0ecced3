/*
 * Parses a numberingChange element by storing its id, author, date and original attributes in
 * fields of a Style and passing that Style to the callback while the start tag is handled.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Style;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class NumberingChangeElement extends ControlHandler {

	public interface NumberingChangeHandler {
		void accept(Style e);
	}

	private NumberingChangeHandler callback;
	private Style properties;

	public NumberingChangeElement(NumberingChangeHandler callback) {
		super("numberingChange");
		this.callback = callback;
		this.properties = new Style();
		this.properties.setValue("numberingChange");
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		// The fields are reused as follows: id goes to styleId, author to type, date to basedOn
		// and original to nextStyle, so code that reads this Style must read those fields with
		// these meanings; any absent attribute leaves its field untouched.
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String id = atts.getValue(ns + "id");
		if (id != null) {
			this.properties.styleId = id;
		}
		String author_ = atts.getValue(ns + "author");
		if (author_ != null) {
			this.properties.type = author_;
		}
		String date_ = atts.getValue(ns + "date");
		if (date_ != null) {
			this.properties.basedOn = date_;
		}
		String original_ = atts.getValue(ns + "original");
		if (original_ != null) {
			this.properties.nextStyle = original_;
		}
		callback.accept(properties);
	}

}
