/*
 * Reads the val attribute of a vertAlign element into the id field of a NamedValueNode and sends
 * the node to the callback while the start tag is processed.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.NamedValueNode;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class VerticalAlignElement extends ControlHandler {

	public interface VerticalAlignHandler {
		void accept(NamedValueNode e);
	}

	private VerticalAlignHandler callback;
	private NamedValueNode properties;

	public VerticalAlignElement(VerticalAlignHandler callback) {
		super("vertAlign");
		this.callback = callback;
		this.properties = new NamedValueNode();
		this.properties.setValue("vertAlign");
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		// Without val, the node still reaches the callback, with id untouched and only the
		// vertAlign value from the constructor set.
		String val_ = atts.getValue(ns + "val");
		if (val_ != null) {
			this.properties.id = val_;
		}
		callback.accept(properties);
	}

}
