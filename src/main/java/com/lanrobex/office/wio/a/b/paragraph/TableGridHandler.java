/*
 * Collects the column widths of a tblGrid element and hands them to the current table's
 * ShapeStyle. The inner GridColHandler parses each gridCol child and appends its integer "w" value
 * to the list held by the outer handler. On finish that list goes to setIds and is then dropped.
 * Children other than gridCol are skipped.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;

public final class TableGridHandler extends TypedElement
{
    
    public TableGridHandler(TableGridOwner owner)
    {
        super("tblGrid");
        // The table is read once, when the handler is built. In TableHandler that happens on
        // reaching tblGrid, after tblPr has finished and passed its ShapeStyle through setTable,
        // so grids that come with properties see that style.
        this.table = owner.getTable();
    }
    
    @Override
    protected final void finish(XmlDocumentHandler handler)
        throws UnexpectedElementException
    {
        super.finish(handler);
        // When no table was available the widths are discarded. A grid with no gridCol children
        // reaches here with gridCols still null, and that null is what setIds receives.
        if (table != null)
            table.setIds(gridCols);
        // Cleared so that a later tblGrid starts a new list instead of appending to one already
        // handed over.
        gridCols = null;
    }
    
    @Override
    public final void handleChild(XmlDocumentHandler handler, String name, Attributes attrs) 
            throws SAXException
    {
        if ("gridCol".equals(getLocalName(name, handler)))
            startChild(new GridColHandler(), handler, name, attrs);
        else
            handler.enterSkipMode();
    }
    
// --------------------------------------------------------------------------
    
    private final class GridColHandler
        extends ControlHandler
    {
        
        public GridColHandler()
        {
            super("gridCol");
        }
        
        @Override
        public final void startElement(String name, Attributes attrs, XmlDocumentHandler handler)
                throws UnexpectedElementException
        {
            super.startElement(name, attrs, handler);
            // The list is created on the first gridCol, before the width is checked. A grid whose
            // gridCol elements all lack a usable width therefore yields an empty list, not null.
            if (gridCols == null)
                gridCols = new ArrayList<Integer>();
            // The width is read from the "w" attribute by name; a missing or non-numeric
            // value adds no width.
            String value = getAttribute(attrs, "w", handler);
            if (value == null)
                return;
            try
            {
                gridCols.add(Integer.valueOf(value.trim()));
            }
            catch (NumberFormatException e)
            {
                // Non-numeric width: the column's width is not recorded.
            }
        }
        
    }
    
// --------------------------------------------------------------------------
    
    public interface TableGridOwner
    {
        
        public ShapeStyle getTable();
        
    }
    
    private ShapeStyle table;
    /**
     * Shared with GridColHandler, which writes to it while the outer handler reads it at finish.
     * It is null before the first gridCol and after each finish.
     */
    List<Integer> gridCols;
}
