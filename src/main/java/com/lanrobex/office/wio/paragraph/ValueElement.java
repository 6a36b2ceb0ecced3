/*
 * Handles any element whose only payload is a val attribute. The caller gives the tag name, val is
 * stored as text on a SimpleValueNode, and the node goes to the callback while the start tag is
 * handled.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.SimpleValueNode;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class ValueElement extends ControlHandler {

	public interface ValueHandler {
		void accept(SimpleValueNode e);
	}

	private ValueHandler callback;
	private SimpleValueNode properties;

	/**
	 * tagName sets both the tag matched and the node's value, so one class serves many
	 * single-valued tags.
	 */
	public ValueElement(ValueHandler callback, String tagName) {
		super(tagName);
		this.callback = callback;
		this.properties = new SimpleValueNode();
		this.properties.setValue(tagName);
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String val_ = atts.getValue(ns + "val");
		if (val_ != null) {
			this.properties.text = val_;
		}
		callback.accept(properties);
	}

}
