/*
 * Reads the type attribute of tblLayout and reports it to a weakly held listener as 1 for "fixed"
 * and 0 for any other value. If the listener has already been collected, the element is parsed but
 * nothing is reported.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

public final class TableLayoutHandler extends ControlHandler
{

    public TableLayoutHandler(TableLayoutListener listener)
    {
        super("tblLayout");
        this.listener = new WeakReference<TableLayoutListener>(listener);
    }

    @Override
    public final void startElement(String name, Attributes attrs, XmlDocumentHandler handler) 
            throws UnexpectedElementException
    {
        super.startElement(name, attrs, handler);
        TableLayoutListener layoutListener = listener.get();
        if (layoutListener != null)
        {
            String layout = getAttribute(attrs, "type", handler);
            // Only the exact text "fixed" gives 1. For example, "autofit" or any other
            // unrecognized value gives 0.
            if (layout.compareTo("fixed") == 0)
                layoutListener.setLayout(IntProperty.valueOf(1));
            else
                layoutListener.setLayout(IntProperty.valueOf(0));
        }
    }
    
// --------------------------------------------------------------------------
    
    public interface TableLayoutListener
    {
        
        public void setLayout(IntProperty ip);
        
    }
    
    /**
     * Held weakly so that this handler does not keep its listener alive; a cleared reference makes
     * startElement a no-op.
     */
    protected WeakReference<TableLayoutListener> listener;
}
