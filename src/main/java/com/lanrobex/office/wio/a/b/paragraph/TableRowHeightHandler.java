/*
 * Reads the val and hRule attributes of trHeight and reports them separately to the listener, each
 * only when present. The height is passed as the integer that IntAttribute parses. The rule is
 * passed as a code: auto 0, exact 1, atLeast 2. With a null listener the element is read but
 * nothing is reported.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.values.IntAttribute;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

public final class TableRowHeightHandler extends ControlHandler
{

    public TableRowHeightHandler(RowHeightListener listener)
    {
        super("trHeight");
        this.listener = listener;
    }

    @Override
    public final void startElement(String name, Attributes attrs, XmlDocumentHandler handler) throws UnexpectedElementException
    {
        super.startElement(name, attrs, handler);
        if (listener != null)
        {
            String height = getAttribute(attrs, "val", handler);
            if (height != null)
            {
                IntAttribute value = new IntAttribute();
                // IntAttribute does the parsing, so its rules on bad text apply rather than
                // Integer.decode's.
                value.parse(height);
                // The parsed value is unboxed into an int before being wrapped as an IntProperty.
                listener.setHeight(IntProperty.valueOf(value.getValue().intValue()));
            }
            
            String heightRule = getAttribute(attrs, "hRule", handler);
            if (heightRule != null)
            {
                // Any value not matched below keeps 0, the same code as "auto", and is still
                // reported. For example, "foo" is reported as 0.
                int rule = 0;
                if (heightRule.compareTo("auto") == 0)
                    rule = 0;
                else if (heightRule.compareTo("exact") == 0)
                    rule = 1;
                else if (heightRule.compareTo("atLeast") == 0)
                    rule = 2;
                listener.setHeightRule(IntProperty.valueOf(rule));
            }
        }
    }
    
// --------------------------------------------------------------------------
    
    public interface RowHeightListener
    {
        
        void setHeight(IntProperty intProperty);
        
        void setHeightRule(IntProperty intProperty);
    }
    
    /**
     * Held strongly, unlike the weak references of the layout and tabs handlers.
     */
    protected RowHeightListener listener;
}
