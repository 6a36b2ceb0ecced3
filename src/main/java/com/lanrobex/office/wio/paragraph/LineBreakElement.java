/*
 * Turns a br element into a PairValueNode, copying type into key and clear into optionalValue, and
 * delivers the node through the callback while the start tag is processed.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.PairValueNode;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class LineBreakElement extends ControlHandler {

	public interface LineBreakHandler {
		void accept(PairValueNode e);
	}

	private LineBreakHandler callback;
	private PairValueNode properties;

	public LineBreakElement(LineBreakHandler callback) {
		super("br");
		this.callback = callback;
		this.properties = new PairValueNode();
		this.properties.setValue("br");
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		// Each attribute is optional and checked on its own, so a br that carries only clear still
		// reaches the callback, with key left untouched.
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		String type_ = atts.getValue(ns + "type");
		if (type_ != null) {
			this.properties.key = type_;
		}
		String clear_ = atts.getValue(ns + "clear");
		if (clear_ != null) {
			this.properties.optionalValue = clear_;
		}
		callback.accept(properties);
	}

}
