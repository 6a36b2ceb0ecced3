/*
 * Reads the val attribute of a spacing start tag into the name field of a DocPartGallery. That
 * object is passed to the callback from startElement.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.DocPartGallery;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class SpacingHandler extends ControlHandler {
	
	private DocPartGallery props;
	
	public interface SpacingCallback {
		void acceptSpacing(DocPartGallery props);
	}
	private SpacingCallback callback;

	public SpacingHandler(SpacingCallback callback) {
		super("spacing");
		this.callback = callback;
		this.props = new DocPartGallery();
		this.props.setName("spacing");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// No other attribute is read, so any other spacing attribute on the tag is dropped here.
		value = attributes.getValue(prefix + "val");
		if (value != null) {
			props.name = value;
		}
		// Runs whether or not val was present, so the receiver may get the object with name
		// untouched.
		callback.acceptSpacing(props);
	}
}
