package com.lanrobex.office.ooxml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * <p>
 * Defines an element with exactly one child, handled by the given child handler.
 * A second child, or a child the handler does not accept, raises an
 * {@link UnexpectedElementException}.
 * </p>
 */

public class SingleChildElement extends ContentElement {

	protected ElementHandler child;
	protected boolean consumed;

	/**
	 * @param localName name of this element
	 * @param child handler
	 */
	
	public SingleChildElement(String localName, ElementHandler child) {
		super(localName);
		this.child = child;
	}

	/**
	 * @param namespaceId namespace id of this element
	 * @param localName name of this element
	 * @param child handler
	 */
	
	public SingleChildElement(int namespaceId, String localName, ElementHandler child) {
		// The namespaceId argument is passed on to the superclass.
		super(namespaceId, localName);
		this.child = child;
	}
	
	@Override
	public final void startElement(String name, Attributes attrs, XmlDocumentHandler handler) throws UnexpectedElementException {
		// Does not call the superclass, so only the consumed flag is reset on each start.
		consumed = false;
	};
	
	@Override
	public final void handleChild(XmlDocumentHandler p, String name, Attributes attrs) throws SAXException {
		// A second child is rejected even if the handler could take it.
		if (consumed || !child.canHandle(name, p)) {
			throw new UnexpectedElementException();
		}
		startChild(child, p, name, attrs);
		consumed = true;
	}
	
}
