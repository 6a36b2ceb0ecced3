/*
 * Reads a single col start tag into a TwoAttrNode, storing w in name and space in optionalValue,
 * and passes it to the listener at once. ColsHandler uses it to collect column definitions.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.TwoAttrNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class ColHandler extends ControlHandler {

    public interface ColListener {
        void onCol(TwoAttrNode col);
    }

    private ColListener listener;

    private TwoAttrNode col;

    public ColHandler(ColListener listener) {
        super("col");
        this.listener = listener;
        this.col = new TwoAttrNode();
        this.col.setName("col");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String wAttr = attributes.getValue(prefix + "w");
        if (wAttr != null) {
            col.name = wAttr;
        }
        String spaceAttr = attributes.getValue(prefix + "space");
        if (spaceAttr != null) {
            col.optionalValue = spaceAttr;
        }
        // Both attributes are optional, and the listener receives the node even when neither is
        // present. Each col start tag yields a separate node, because ColsHandler creates a new
        // handler for every col.
        listener.onCol(col);
    }

}
