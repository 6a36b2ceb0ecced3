/*
 * Handles a tblPrExChange revision element. Its change attributes are copied onto a
 * TablePropertiesExChangeElement at the start tag. The expected tblPrEx child is parsed by a
 * TablePropertiesEx, and the element goes to the listener in finish. The RowPropertiesBase from
 * the nested parser arrives through accept before finish runs, because the child ends before its
 * parent.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.RowPropertiesBase;
import com.lanrobex.office.document.element.TablePropertiesExChangeElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses tblPrExChange: it stores the change attributes on a TablePropertiesExChangeElement and collects the nested
 * tblPrEx.
 */
public final class TablePropertiesExChange extends TypedElement implements TablePropertiesEx.TablePropertiesExListener {


    /**
     * TablePropertiesExWithChange implements this to add the change record to its own row
     * properties.
     */
    public interface TablePropertiesExChangeListener {
        public void accept(TablePropertiesExChangeElement p);
    }

    private TablePropertiesExChangeListener mListener;
    private TablePropertiesExChangeElement mProperties;

    public TablePropertiesExChange(TablePropertiesExChangeListener listener) {
        super("tblPrExChange");
        mListener = listener;
        mProperties = new TablePropertiesExChangeElement();
        mProperties.setName("tblPrExChange");
    }

    /**
     * The base finish runs first. The nested tblPrEx has already been added by then, because its
     * end tag comes before this one.
     */
    @Override
    protected void finish(XmlDocumentHandler pHandler) throws UnexpectedElementException {
        super.finish(pHandler);
        mListener.accept(mProperties);
    }

    /**
     * id, author and date are stored in id, author and date respectively. Missing
     * attributes leave the defaults of TablePropertiesExChangeElement.
     */
    @Override
    public final void startElement(String uri, Attributes atts, XmlDocumentHandler pHandler)
            throws UnexpectedElementException {
        super.startElement(uri, atts, pHandler);

        // The handler's prefix is put in front of each local name, as in the other parsers here.
        String namespace = pHandler.findNamespaceById(-1).prefix;
        String id = atts.getValue(namespace + "id");
        if (id != null) {
            mProperties.id = id;
        }

        String author = atts.getValue(namespace + "author");
        if (author != null) {
            mProperties.author = author;
        }

        String date = atts.getValue(namespace + "date");
        if (date != null) {
            mProperties.date = date;
        }
    }


    @Override
    public void handleChild(XmlDocumentHandler pHandler, String qName,
            Attributes atts) throws SAXException {
        String name = getLocalName(qName, pHandler);
        // Only tblPrEx is parsed, and any other child is skipped. Because the parser is
        // TablePropertiesEx rather than TablePropertiesExWithChange, a further tblPrExChange
        // inside it is skipped too.
        if ("tblPrEx".equals(name)) {
            startChild(new TablePropertiesEx(this), pHandler, qName, atts);
        } else {
            pHandler.enterSkipMode();
        }
    }

    /**
     * Called once for each nested tblPrEx; a second one would be added as a second child.
     */
    @Override
    public void accept(RowPropertiesBase p) {
        mProperties.addChild(p);
    }


}
