/*
 * Turns a bookmarkStart start tag into one NamedElement and hands it to the callback at once,
 * without waiting for the end tag. The constructor names the element, and startElement runs the
 * superclass step, copies each present attribute into a field, then calls the callback.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class BookmarkStartHandler2 extends ControlHandler {
	
	/**
	 * Created once per handler and passed to the callback as the same instance each time, so if
	 * startElement ran twice, a missing attribute would keep the earlier value.
	 */
	private NamedElement props;
	
	public interface BookmarkCallback {
		void acceptBookmarkStart(NamedElement props);
	}
	private BookmarkCallback callback;

	public BookmarkStartHandler2(BookmarkCallback callback) {
		super("bookmarkStart");
		this.callback = callback;
		this.props = new NamedElement();
		this.props.setName("bookmarkStart");
	}

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler outer) throws UnexpectedElementException {
		super.startElement(uri, attributes, outer);
		// Every attribute is looked up by qualified name, so the prefix from the outer handler is
		// prepended. An attribute written under another prefix returns null and is ignored.
		String prefix = outer.findNamespaceById(-1).prefix;
		String value = null;
		// Fields do not match attribute names: id goes to key, displacedByCustomXml to type,
		// colFirst to target, colLast to mode and name to content.
		value = attributes.getValue(prefix + "id");
		if (value != null) {
			props.key = value;
		}
		value = attributes.getValue(prefix + "displacedByCustomXml");
		if (value != null) {
			props.type = value;
		}
		value = attributes.getValue(prefix + "colFirst");
		if (value != null) {
			props.target = value;
		}
		value = attributes.getValue(prefix + "colLast");
		if (value != null) {
			props.mode = value;
		}
		value = attributes.getValue(prefix + "name");
		if (value != null) {
			props.content = value;
		}
		callback.acceptBookmarkStart(props);
	}
}
