/*
 * Parses a tblPrChange revision element into a Table object. The revision attributes are copied
 * onto it at the start tag. The nested tblPr is parsed by a TableProperties, and its result is
 * added as a child. The completed Table goes to the listener in finish.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Table;
import com.lanrobex.office.document.element.TableProperties2;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TablePropertiesChange extends TypedElement implements TableProperties.TablePropertiesListener {


    public interface TablePropertiesChangeListener {
        public void accept(Table p);
    }

    private TablePropertiesChangeListener mListener;
    private Table mProperties;

    public TablePropertiesChange(TablePropertiesChangeListener listener) {
        super("tblPrChange");
        mListener = listener;
        mProperties = new Table();
        mProperties.setName("tblPrChange");
    }

    @Override
    protected void finish(XmlDocumentHandler pHandler) throws UnexpectedElementException {
        super.finish(pHandler);
        mListener.accept(mProperties);
    }

    @Override
    public final void startElement(String uri, Attributes atts, XmlDocumentHandler pHandler)
            throws UnexpectedElementException {
        super.startElement(uri, atts, pHandler);

        // Each attribute is copied only when present: id goes into name, author into text and date
        // into alias. A missing attribute leaves that field as the Table constructor set it.
        String namespace = pHandler.findNamespaceById(-1).prefix;
        String id = atts.getValue(namespace + "id");
        if (id != null) {
            mProperties.name = id;
        }

        String author = atts.getValue(namespace + "author");
        if (author != null) {
            mProperties.text = author;
        }

        String date = atts.getValue(namespace + "date");
        if (date != null) {
            mProperties.alias = date;
        }
    }


    @Override
    public void handleChild(XmlDocumentHandler pHandler, String qName,
            Attributes atts) throws SAXException {
        String name = getLocalName(qName, pHandler);
        // Only the earlier tblPr is parsed; any other child is skipped with its subtree.
        if ("tblPr".equals(name)) {
            startChild(new TableProperties(this), pHandler, qName, atts);
        } else {
            pHandler.enterSkipMode();
        }
    }

    /**
     * Called from TableProperties.finish, so the nested properties are complete when they are
     * added.
     */
    @Override
    public void accept(TableProperties2 p) {
        mProperties.addChild(p);
    }


}
