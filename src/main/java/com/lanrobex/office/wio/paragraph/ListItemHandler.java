/*
 * Creates one FieldRef with the value "listItem" per handler. It fills the FieldRef from the start
 * tag's attributes, looked up under the prefix of namespace -1, and hands it to the listener
 * before any end tag is seen.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.FieldRef;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

/**
 * Handles a "listItem" of a combo box or drop-down list: its displayText and value attributes go
 * into a FieldRef, which is reported at the start tag.
 */
public final class ListItemHandler extends ControlHandler {

    public interface ListItemSink {
        void accept(FieldRef item);
    }

    private ListItemSink listener;
    private FieldRef item;

    public ListItemHandler(ListItemSink listener) {
        super("listItem");
        this.listener = listener;
        item = new FieldRef();
        item.setValue("listItem");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);
        String prefix = context.findNamespaceById(-1).prefix;
        String displayText = attributes.getValue(prefix + "displayText");
        // A missing attribute leaves the field as FieldRef set it, while a present but empty one
        // is copied as the empty string.
        if (displayText != null) {
            item.name = displayText;
        }
        String value = attributes.getValue(prefix + "value");
        if (value != null) {
            item.content = value;
        }
        // Called whether or not either attribute was present, so an item with neither attribute
        // still reaches the listener.
        listener.accept(item);
    }
}
