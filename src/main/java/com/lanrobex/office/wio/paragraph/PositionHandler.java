/*
 * Copies the val attribute of a position start tag into a DocPartName and passes that object to
 * the callback from startElement. The callback does not wait for the end tag.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.DocPartName;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class PositionHandler extends ControlHandler {
	
	private DocPartName props;
	
	public interface PositionCallback {
		void acceptPosition(DocPartName props);
	}
	private PositionCallback callback;

	public PositionHandler(PositionCallback callback) {
		super("position");
		this.callback = callback;
		this.props = new DocPartName();
		this.props.setName("position");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// Only val is read, under the prefix from the outer handler. Any other attribute on the
		// tag has no effect.
		value = attributes.getValue(prefix + "val");
		if (value != null) {
			props.name = value;
		}
		// Runs even when val is absent, and then the name field is left untouched.
		callback.acceptPosition(props);
	}
}
