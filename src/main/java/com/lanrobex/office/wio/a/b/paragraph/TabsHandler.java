/*
 * Builds the tab stops of a tabs element. startElement opens a new list, and each tab child that
 * has both val and pos becomes an IntTriple of type code, position and leader code. finish wraps
 * the list in a PointList for the listener. A tab child's attributes are read here in handleChild,
 * with no handler of its own, after which skip mode covers its content.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.ooxml.ContentElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.docmodel.base.IntTriple;
import com.lanrobex.office.wio.docmodel.base.PointList;

/**
 * Specifies the set of custom tab stops that are applied to this paragraph.
 *
 */
public final class TabsHandler extends ContentElement
{
    
    public TabsHandler(TabsListener listener)
    {
        super("tabs");
        // With a null listener the field stays unset; otherwise the listener is held weakly.
        if (listener != null)
            this.listener = new WeakReference<TabsListener>(listener);
    }

    @Override
    protected final void finish(XmlDocumentHandler handler) 
            throws UnexpectedElementException
    {
        super.finish(handler);
        // Each tabs element gets its own list from startElement, so this handler does not reuse
        // the list it hands over.
        listener.get().setTabs(new PointList(tabs));
    }

    @Override
    public final void startElement(String qname, Attributes atts, XmlDocumentHandler handler) 
            throws UnexpectedElementException
    {
        super.startElement(qname, atts, handler);
        // A new list per element keeps stops from accumulating across paragraphs.
        tabs = new ArrayList<IntTriple>();
    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String qname, Attributes attrs) 
            throws SAXException
    {
        String name = getLocalName(qname, handler);
        
        if (name.compareTo("tab") == 0)
        {
            String A = getAttribute(attrs, "val", handler);
            String B = getAttribute(attrs, "pos", handler);
            
            // A tab lacking either attribute is dropped and adds nothing to the list.
            if (A == null || B == null)
            {
                // required attributes
                return;
            }
            
            // 0 when no leader is given or it is not recognized
            int dashcode = 0;
            String C;
            
            if ((C = getAttribute(attrs, "leader", handler)) != null)
            {
                // Separate ifs act like else-if here because the names are distinct. An explicit
                // "none" gives 1 while an absent leader gives 0, so the two cases stay apart.
                if (C.compareTo("none") == 0)
                    dashcode = 1;
                if (C.compareTo("dot") == 0)
                    dashcode = 2;
                if (C.compareTo("hyphen") == 0)
                    dashcode = 3;
                if (C.compareTo("underscore") == 0)
                    dashcode = 4;
                if (C.compareTo("heavy") == 0)
                    dashcode = 5;
                if (C.compareTo("middleDot") == 0)
                    dashcode = 6;
            }
            
            
            
            // Integer.decode also accepts a sign and the "0x", "#" and leading-zero prefixes:
            // "-360" gives -360, and "0720" is read as octal 464. Text that is not a number throws
            // NumberFormatException, which is not caught here.
            int position = Integer.decode(B);
            
            // An unrecognized val keeps 0, the same code as "clear".
            int type = 0;
            if (A.compareTo("clear") == 0)
                type = 0;
            if (A.compareTo("left") == 0)
                type = 1;
            if (A.compareTo("center") == 0)
                type = 2;
            if (A.compareTo("right") == 0)
                type = 3;
            if (A.compareTo("decimal") == 0)
                type = 4;
            if (A.compareTo("bar") == 0)
                type = 5;
            if (A.compareTo("num") == 0)
                type = 6;
            
            // IntTriple packs the tab as (type, position, leader code), e.g. a right tab at 720 with
            // a dot leader becomes (3, 720, 2).
            IntTriple tab = new IntTriple(type, position, dashcode);
            tabs.add(tab);
            
            // Skip mode keeps any content of this tab from being passed back to this handler.
            handler.enterSkipMode();
        }
    }

// --------------------------------------------------------------------------

    public interface TabsListener
    {
        
        public void setTabs(PointList tabs);
        
    }

    protected WeakReference<TabsListener> listener;
    /**
     * Valid between startElement and finish and replaced at each new tabs element.
     */
    protected ArrayList<IntTriple> tabs;
    
}
