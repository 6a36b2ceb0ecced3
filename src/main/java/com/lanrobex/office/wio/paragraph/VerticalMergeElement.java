/*
 * Parses a vMerge element into a NullableValueNode, storing val in label, and reports the node
 * from startElement because nothing nested is read.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.NullableValueNode;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import org.xml.sax.Attributes;
import com.lanrobex.office.ooxml.UnexpectedElementException;

final public class VerticalMergeElement extends ControlHandler {

	public interface VerticalMergeHandler {
		void accept(NullableValueNode e);
	}

	private VerticalMergeHandler callback;
	private NullableValueNode properties;

	public VerticalMergeElement(VerticalMergeHandler callback) {
		super("vMerge");
		this.callback = callback;
		this.properties = new NullableValueNode();
		this.properties.setValue("vMerge");
	}

	@Override
	public void startElement(String uri, Attributes atts, XmlDocumentHandler xmlDoc) throws UnexpectedElementException {
		super.startElement(uri, atts, xmlDoc);
		String ns = xmlDoc.findNamespaceById(-1).prefix;
		// val may be absent here. The node is delivered anyway with label untouched, so code
		// reading it has to handle an unset label rather than expect a value.
		String val_ = atts.getValue(ns + "val");
		if (val_ != null) {
			this.properties.label = val_;
		}
		callback.accept(properties);
	}

}
