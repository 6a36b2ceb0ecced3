/*
 * Turns a cellMerge start tag into a CellMergeElement, copying five optional attributes onto
 * generic node fields, and passes the node to the listener from startElement.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.CellMergeElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

final public class CellMergeHandler extends ControlHandler {

    public interface CellMergeListener {
        void onCellMerge(CellMergeElement cellMerge);
    }

    private CellMergeListener listener;

    private CellMergeElement cellMerge;

    public CellMergeHandler(CellMergeListener listener) {
        super("cellMerge");
        this.listener = listener;
        this.cellMerge = new CellMergeElement();
        this.cellMerge.setName("cellMerge");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        // Each attribute name is looked up with the prefix for namespace id -1 in front. An absent
        // attribute leaves its field untouched.
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        // The mapping is id to name, author to type, date to optionalValue, vMerge to unit and
        // vMergeOrig to scope. Code that reads the element must use these field names.
        String idAttr = attributes.getValue(prefix + "id");
        if (idAttr != null) {
            cellMerge.name = idAttr;
        }
        String authorAttr = attributes.getValue(prefix + "author");
        if (authorAttr != null) {
            cellMerge.type = authorAttr;
        }
        String dateAttr = attributes.getValue(prefix + "date");
        if (dateAttr != null) {
            cellMerge.optionalValue = dateAttr;
        }
        String vMergeAttr = attributes.getValue(prefix + "vMerge");
        if (vMergeAttr != null) {
            cellMerge.unit = vMergeAttr;
        }
        String vMergeOrigAttr = attributes.getValue(prefix + "vMergeOrig");
        if (vMergeOrigAttr != null) {
            cellMerge.scope = vMergeOrigAttr;
        }

        // Reported once, at the start tag, after all five attributes have been applied.
        listener.onCellMerge(cellMerge);
    }

}
