/*
 * Reads the val attribute of a vAlign element into the name field of a VAlignElement and hands
 * that object to the callback as soon as the start tag is processed, because nothing nested is
 * read.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.VAlignElement;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class CellVerticalAlignElement extends ControlHandler {

	public interface CellVerticalAlignHandler {
		void accept(VAlignElement e);
	}

	private CellVerticalAlignHandler callback;
	private VAlignElement properties;

	public CellVerticalAlignElement(CellVerticalAlignHandler callback) {
		super("vAlign");
		this.callback = callback;
		this.properties = new VAlignElement();
		this.properties.setValue("vAlign");
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		// Attribute names are built from the prefix of namespace id -1 plus the local name, so a
		// val under any other prefix is not found and name keeps whatever it held before.
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String val_ = atts.getValue(ns + "val");
		if (val_ != null) {
			this.properties.name = val_;
		}
		callback.accept(properties);
	}

}
