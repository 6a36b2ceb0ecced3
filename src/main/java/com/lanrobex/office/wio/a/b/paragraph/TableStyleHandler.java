/*
 * Reads the val attribute of tblStyle and passes the style name unchanged to its listener. An
 * element without val reports nothing.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class TableStyleHandler extends ControlHandler
{

    public TableStyleHandler(StyleListener document)
    {
        super("tblStyle");
        this.listener = document;
    }

    @Override
    public final void startElement(String qName, Attributes attributes, XmlDocumentHandler handler)
            throws UnexpectedElementException
    {
        super.startElement(qName, attributes, handler);
        String val = getAttribute(attributes, "val", handler);
        // In TablePropertiesHandler this name is turned into a style index; the text itself is not
        // kept.
        if (val != null)
            listener.setStyleId(val);
    }
    
// --------------------------------------------------------------------------
    
    public interface StyleListener
    {
        
        public void setStyleId(String style);
        
    }
    
    /**
     * Used without a null check whenever val is present, so a listener must be supplied.
     */
    protected StyleListener listener;
}
