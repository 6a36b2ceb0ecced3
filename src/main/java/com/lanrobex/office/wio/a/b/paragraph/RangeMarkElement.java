/*
 * Base for range mark elements. On start it requires an id, reads the optional customMarkFollows
 * flag, and hands both to the subclass through setMarkId.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.values.BooleanAttribute;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public abstract class RangeMarkElement extends ControlHandler {

	public RangeMarkElement(String name, ContentSink sink) {
		super(name);
		if (sink != null) {
			this.owner = new WeakReference<ContentSink>(sink);
		}
	}
	
	/**
	 * Subclasses decide what the id and flag mean, and may use owner to reach the sink.
	 */
	public abstract void setMarkId( String id, boolean customMarkFollows ) throws UnexpectedElementException;

	
	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);

		String id = getAttribute(att, "id", handler);
		if (id == null) {
			// An element without an id is rejected outright, and setMarkId is not called.
			throw new UnexpectedElementException();
		}

		String boolStr = getAttribute(att, "customMarkFollows", handler);
		BooleanAttribute parser = new BooleanAttribute();
		// Parsed even when absent; the result is used only when the attribute is present.
		parser.parse( boolStr );
		// a missing attribute means false
		setMarkId(id, boolStr == null ? false : parser.getValue().booleanValue());
	}

	protected WeakReference<ContentSink> owner;
}
