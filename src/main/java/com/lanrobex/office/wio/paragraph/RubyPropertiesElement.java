/*
 * Parses a rubyPr element into a RubyProperties object. handleChild sends rubyAlign to
 * RubyAlignHandler, the three size settings hps, hpsRaise and hpsBaseText to ValHandler, lid to
 * LanguageIdHandler and dirty to ValueProperty, with this as the callback for each. Each handler
 * reports back through one of the four accept overloads, which all register into the same
 * RubyProperties. finish hands that object to the RubyPropertiesListener, and any other child is
 * skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Shading;
import com.lanrobex.office.document.element.RubyAlignElement;
import com.lanrobex.office.document.element.Tag;
import com.lanrobex.office.document.element.TitleNode;
import com.lanrobex.office.document.element.RubyProperties;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.paragraph.LanguageIdHandler.LanguageIdCallback;
import com.lanrobex.office.wio.paragraph.RubyAlignHandler.RubyAlignSink;
import com.lanrobex.office.wio.paragraph.ValHandler.ValListener;
import com.lanrobex.office.wio.paragraph.ValueProperty.ValueHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RubyPropertiesElement extends TypedElement implements
		ValListener,
		LanguageIdCallback,
		ValueHandler,
		RubyAlignSink {

	private RubyPropertiesListener parent;

	private RubyProperties content;

	/**
	 * The parameter spelled paranet is the listener that receives the finished properties.
	 */
	public RubyPropertiesElement(RubyPropertiesListener paranet) {
		super("rubyPr");
		this.parent = paranet;

		content = new RubyProperties();
		content.setValue("rubyPr");
	}

	/**
	 * Implemented by RubyElement, which adds the received properties as a child of its Ruby.
	 */
	public interface RubyPropertiesListener {
		void accept(RubyProperties rubyProperties);
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		// This runs after super.finish, so every child setting has been registered before the
		// parent sees the object.
		parent.accept(content);
	}

	// ////////////////////////////////////////////////////////////////////
	// 监听
	// ////////////////////////////////////////////////////////////////////

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName,
			Attributes attributes) throws SAXException {

		String nodeName = getLocalName(qName, handler);

		if ("rubyAlign".equals(nodeName)) {
			RubyAlignHandler listener = new RubyAlignHandler(this);
			startChild(listener, handler, qName, attributes);
		} else if ("hps".equals(nodeName) || "hpsRaise".equals(nodeName)
				|| "hpsBaseText".equals(nodeName)) {
			// The tag name is passed so that one ValHandler class can report which of the three
			// size settings it read.
			ValHandler listener = new ValHandler(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else if ("lid".equals(nodeName)) {
			LanguageIdHandler listener = new LanguageIdHandler(this);
			startChild(listener, handler, qName, attributes);
		} else if ("dirty".equals(nodeName)) {
			// ValueProperty is also given the tag name, so its result is labelled dirty.
			ValueProperty listener = new ValueProperty(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else {
			// Unlisted children go to enterSkipMode, and nothing is registered for them.
			handler.enterSkipMode();
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// 数据
	// ////////////////////////////////////////////////////////////////////

	@Override
	public final void accept(RubyAlignElement customProperties) {
		// All four overloads register into the same RubyProperties, in the order the child
		// handlers call back.
		content.register(customProperties);
	}

	@Override
	public final void accept(TitleNode title) {
		content.register(title);
	}

	@Override
	public final void accept(Tag tag) {
		content.register(tag);
	}

	@Override
	public final void accept(Shading shdElement) {
		content.register(shdElement);
	}
}
