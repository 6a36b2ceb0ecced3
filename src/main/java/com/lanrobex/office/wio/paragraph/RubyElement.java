/*
 * Parses a ruby element into a Ruby object. rubyPr is read by RubyPropertiesElement, and rt and
 * rubyBase are each read by a ParagraphContent named after the tag. Both kinds report back and are
 * added as children of the Ruby in the order they complete. finish then passes the Ruby to the
 * RubyListener, and any other child is skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Ruby;
import com.lanrobex.office.document.element.ParagraphContents;
import com.lanrobex.office.document.element.RubyProperties;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.paragraph.ParagraphContent.ContentListener;
import com.lanrobex.office.wio.paragraph.RubyPropertiesElement.RubyPropertiesListener;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RubyElement extends TypedElement implements
		ContentListener,
		RubyPropertiesListener {

	private RubyListener parent;

	private Ruby content;

	public RubyElement(RubyListener paranet) {
		super("ruby");
		// The constructor parameter is spelled paranet; it is the listener that receives the
		// finished Ruby.
		this.parent = paranet;

		content = new Ruby();
		content.setValue("ruby");
	}


	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		// This runs after super.finish, so the listener gets the Ruby with all its children added.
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

		if ("rubyPr".equals(nodeName)) {
			RubyPropertiesElement listener = new RubyPropertiesElement(this);
			startChild(listener, handler, qName, attributes);
		} else if ("rt".equals(nodeName) || "rubyBase".equals(nodeName)) {
			// One handler class serves both tags. Because the tag name becomes the value of each
			// ParagraphContents, rt and rubyBase stay distinguishable after they are added.
			ParagraphContent listener = new ParagraphContent(this, nodeName);
			startChild(listener, handler, qName, attributes);
		} else {
			handler.enterSkipMode();
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// 数据
	// ////////////////////////////////////////////////////////////////////

	@Override
	public final void accept(RubyProperties rubyPr) {
		// Children are added with addChild in arrival order, so the properties and the two text
		// parts appear in the order the document gives them.
		content.addChild(rubyPr);
	}

	@Override
	public final void accept(ParagraphContents content) {
		this.content.addChild(content);
	}
}
