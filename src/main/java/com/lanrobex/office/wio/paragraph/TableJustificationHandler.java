/*
 * Parses a "jc" start tag into an Alias, copying the prefixed "val" attribute into its value and
 * passing it to the callback at once.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Alias;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TableJustificationHandler extends ControlHandler {

    public interface TableJustificationCallback {
        void accept(Alias tableJustification);
    }

    private TableJustificationCallback listener;
    private Alias tableJustification;

    /**
     * Registered for the same "jc" name as JustificationHandler, but this handler yields an Alias
     * rather than a JustificationElement.
     */
    public TableJustificationHandler(TableJustificationCallback listener) {
        super("jc");
        this.listener = listener;
        tableJustification = new Alias();
        tableJustification.setElementName("jc");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            tableJustification.value = val;
        }

        // The Alias is shared across calls, and the callback fires whether or not "val" was
        // present.
        listener.accept(tableJustification);
    }

}
