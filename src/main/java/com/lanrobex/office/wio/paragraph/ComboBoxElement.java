/*
 * Builds an ExtraHolder for a comboBox element during parsing. startElement copies the lastValue
 * attribute into the holder's label. Each listItem child is parsed by a ListItemHandler, which
 * reports its item back through accept(FieldRef). finish hands the filled holder to the
 * ComboBoxListener, and every other child is skipped.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.ExtraHolder;
import com.lanrobex.office.document.element.FieldRef;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.paragraph.ListItemHandler.ListItemSink;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ComboBoxElement extends TypedElement implements
		ListItemSink {

	/**
	 * Receives the holder exactly once, from finish.
	 */
	private ComboBoxListener parent;

	private ExtraHolder content;

	public ComboBoxElement(ComboBoxListener parent) {
		super("comboBox");
		this.parent = parent;

		// The holder is created in the constructor so that it already exists when startElement and
		// the listItem callbacks write into it.
		content = new ExtraHolder();
		content.setValue("comboBox");
	}

	public interface ComboBoxListener {

		void accept(ExtraHolder content);

	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		super.finish(handler);
		// This runs after super.finish, so the listener gets the holder only after all listItem
		// children have registered their items.
		parent.accept(content);
	}

	// ////////////////////////////////////////////////////////////////////
	// 监听
	// ////////////////////////////////////////////////////////////////////

	@Override
	public final void startElement(String uri, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(uri, attributes, handler);

		// 按命名空间前缀读取 lastValue 属性
		String nsPrefix = handler.findNamespaceById(-1).prefix;

		// The attribute is matched by qualified name: the prefix for namespace id -1 with the
		// local name appended. A missing attribute leaves the label unset.
		String label = attributes.getValue(nsPrefix + "lastValue");
		if (label != null) {
			content.label = label;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler handler, String qName,
			Attributes attributes) throws SAXException {

		String nodeName = getLocalName(qName, handler);

		if ("listItem".equals(nodeName)) {
			// The handler gets this element as its sink, so each item it parses lands in content
			// through accept(FieldRef).
			ListItemHandler sink = new ListItemHandler(this);
			startChild(sink, handler, qName, attributes);
		} else {
			handler.enterSkipMode();
		}
	}

	// ////////////////////////////////////////////////////////////////////
	// 数据
	// ////////////////////////////////////////////////////////////////////

	@Override
	public final void accept(FieldRef item) {
		// Items are registered in the order the ListItemHandlers call back, one per listItem
		// child.
		content.register(item);
	}
}
