/*
 * Builds a ColumnsElement from a cols element and its col children. Unlike the single-element
 * handlers, it reports in finish rather than startElement. startElement copies the attributes,
 * each col child is parsed by its own ColHandler, which calls back onCol, and once the element
 * closes the filled element goes to the listener.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.document.element.ColumnsElement;
import com.lanrobex.office.document.element.TwoAttrNode;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class ColsHandler extends TypedElement
        implements ColHandler.ColListener {

    public interface ColsListener {
        void onCols(ColumnsElement cols);
    }

    private ColsListener listener;

    private ColumnsElement cols;

    public ColsHandler(ColsListener listener) {
        super("cols");
        this.listener = listener;
        this.cols = new ColumnsElement();
        this.cols.setName("cols");
    }

    @Override
    protected final void finish(XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.finish(wordDoc);
        // Reporting at the end tag, not the start tag, is what lets the listener see every col
        // child already added.
        listener.onCols(cols);
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String equalWidthAttr = attributes.getValue(prefix + "equalWidth");
        if (equalWidthAttr != null) {
            // equalWidth lands in name, space in optionalValue and sep in unit, all as raw
            // strings. Only num is converted.
            cols.name = equalWidthAttr;
        }
        String spaceAttr = attributes.getValue(prefix + "space");
        if (spaceAttr != null) {
            cols.optionalValue = spaceAttr;
        }
        String numAttr = attributes.getValue(prefix + "num");
        if (numAttr != null) {
            // num must be a decimal integer within long range. A value of 2 becomes BigInteger 2,
            // while a value such as two makes Long.parseLong throw NumberFormatException out of
            // startElement.
            cols.number = BigInteger.valueOf(Long.parseLong(numAttr));
        }
        String sepAttr = attributes.getValue(prefix + "sep");
        if (sepAttr != null) {
            cols.unit = sepAttr;
        }
    }

    @Override
    public final void handleChild(XmlDocumentHandler wordDoc,
            String localName, Attributes attributes) throws SAXException {
        String tagName = getLocalName(localName, wordDoc);
        if ("col".equals(tagName)) {
            // Any element other than col adds nothing to the cols element.
            ColHandler handler = new ColHandler(this);
            startChild(handler, wordDoc, localName, attributes);
        } else {
            // unknown child elements are skipped
            wordDoc.enterSkipMode();
        }
    }

    @Override
    public final void onCol(TwoAttrNode col) {
        // Columns are appended in the order their col handlers call back, so the first col in the
        // document is the first child.
        this.cols.addChild(col);
    }

}
