package com.lanrobex.office.wio.a.b.paragraph;

import com.google.common.base.Preconditions;
import com.lanrobex.office.ooxml.StartHandler;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;

import java.lang.ref.WeakReference;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Specifies the guidelines for a particular table within the document to which the properties are
 * attached. Props:
 * <br/><br/>
 * -- Table properties ({@link TablePropertiesHandler})<br/>
 * -- Grid column list ({@link TableGridHandler})<br/>
 * -- Table rows ({@link TableRowElement})
 *
 */
public final class TableHandler extends TypedElement 
        implements 
            TableGridHandler.TableGridOwner, 
            TablePropertiesExHandler.TableModelListener
{
    
    public TableHandler(DocumentContext document)
    {
        super("tbl");
        // The context must be non-null and is held weakly, so it must outlive this handler.
        this.document = new WeakReference<DocumentContext>(Preconditions.checkNotNull(document));
        rootState = new TableStartState(this);
    }

    @Override
    public final void startElement(String name, Attributes attrs, XmlDocumentHandler handler) 
            throws UnexpectedElementException
    {
        super.startElement(name, attrs, handler);
        
        // Each beginTable here is matched by an endTable in onEnd, which lets the document track
        // nested tables.
        this.document.get().beginTable();
        
        // Resetting state and both flags lets one handler instance be reused for the next tbl
        // element.
        state = rootState;
        states.clear();
        gridSeen = false;
        propsSeen = false;
    }
    
    /**
     * Returns true when a bookmark was started, and false both for tblPr/tblGrid, which are left
     * for the caller to handle, and for elements it skipped.
     */
    public final boolean tryBookmark(XmlDocumentHandler handler, String qname, Attributes attrs) 
            throws SAXException
    {
        String name = getLocalName(qname, handler);
        boolean yield = false;
        
        if (name.compareTo("bookmarkStart") == 0)
        {
            startChild((ElementHandler) new BookmarkStartElement(document.get()), handler, qname, attrs);
            yield = true;
        }
        else if (name.compareTo("bookmarkEnd") == 0)
        {
            startChild((ElementHandler) new BookmarkEndElement(document.get()), handler, qname, attrs);
            yield = true;
        }
        else if (name.compareTo("tblPr") != 0 && name.compareTo("tblGrid") != 0)
        {
            handler.enterSkipMode();
            yield = false;
        }
        
        return yield;
    }
    
    public final void parseBookmarkOrSkip(XmlDocumentHandler handler, String qname, Attributes attrs) 
            throws SAXException
    {
        String name = getLocalName(qname, handler);
        
        if (name.compareTo("bookmarkStart") == 0)
            startChild((ElementHandler) new BookmarkStartElement(document.get()), handler, qname, attrs);
        else if (name.compareTo("bookmarkEnd") == 0)
            startChild((ElementHandler) new BookmarkEndElement(document.get()), handler, qname, attrs);
        else
            handler.enterSkipMode();
    }

    @Override
    public final void finish(XmlDocumentHandler handler) 
            throws UnexpectedElementException
    {
        super.finish(handler);
        
        // The table is cleared after endTable so a later grid or row never sees properties from
        // the previous table.
        document.get().endTable();
        this.table = null;
    }

    @Override
    public final void setTable(ShapeStyle table)
    {
        // The properties go to the document first and are then kept for the grid handler, which
        // reads them through getTable.
        this.document.get().setTableProperties(table);
        this.table = table;
    }
    
    @Override
    public final ShapeStyle getTable()
    {
        return this.table;
    }
/**
 * Handles the content of an {@code sdt} block
 * within this {@link TableHandler}.
 */
  static final class SdtHandler
          extends WeakHolder<TableHandler>
          implements StartHandler {
    public SdtHandler(TableHandler table) {
      super(table);
    }

    @Override
    public void handleChild(XmlDocumentHandler h, String n, Attributes attrs)
            throws SAXException {
      final TableHandler table = weakRef.get();
      final String localName = table.getLocalName(n, h);

      // attach to content element 
      // otherwise skip
      if ("sdtContent".compareTo(localName) == 0) {
        // States are pushed in reverse: the scoped element is on top while inside sdtContent, and
        // rows are handled beneath it.
        table.pushState(new TableRowState(table));
        table.pushState(new ScopedElement(table, "sdtContent"));
      } else {
        h.enterSkipMode();
      }
    }
  }
/**
 * Handles table rows and the {@code customXml}
 * and {@code sdt} blocks wrapping them.
 */
  static final class TableRowState
          extends WeakHolder<TableHandler>
          implements StartHandler {
    public TableRowState(TableHandler table) {
      super(table);
    }

    @Override
    public void handleChild(XmlDocumentHandler h, String n, Attributes attrs)
            throws SAXException {
      final TableHandler table = weakRef.get();
      final String name = table.getLocalName(n, h);

      // row
      if (name.compareTo("tr") == 0)
        table.startChild(new TableRowElement(table.document.get()), h, n, attrs);
      // custom XML contiguous data block
      else if (name.compareTo("customXml") == 0)
        table.pushState(new WrapperElement(table, "customXml"));
      // structured document block
      else if (name.compareTo("sdt") == 0) {
        // The sdt handler sits under the scoped element, so the sdt's own children reach it before
        // the scope closes.
        table.pushState(new SdtHandler(table));
        table.pushState(new ScopedElement(table, "sdt"));
      } else {
        // maybe bookmarks
        table.parseBookmarkOrSkip(h, n, attrs);
      }
    }
  }
/**
 * Handles {@code tblPr} and {@code tblGrid}
 * before falling back to {@link TableRowState}.
 */
  static final class TablePropertiesState
          extends WeakHolder<TableHandler>
          implements StartHandler {
    public TablePropertiesState(TableHandler table) {
      super(table);
    }

    @Override
    public void handleChild(XmlDocumentHandler h, String n, Attributes attrs)
            throws SAXException {
      final TableHandler table = weakRef.get();
      final String name = table.getLocalName(n, h);

      // Order is enforced: tblPr must come first and only once, then at most one tblGrid.
      if (!table.propsSeen && name.compareTo("tblPr") == 0) {
        table.propsSeen = true;
        table.startChild(new TablePropertiesHandler(table, table.document.get()), h,
                n,
                attrs);
      } else if (table.propsSeen && !table.gridSeen && name.compareTo("tblGrid") == 0) {
        table.gridSeen = true;
        // This result is not used.
        table.document.get();
        table.startChild(new TableGridHandler(table), h, n, attrs);
      } else if (table.propsSeen) {
        // transition state and try again
        table.state = new TableRowState(table);
        table.state.handleChild(h, n, attrs);
      } else
        throw new UnexpectedElementException();
    }
  }

  private ShapeStyle table;
  protected WeakReference<DocumentContext> document;
  protected boolean gridSeen;
  protected boolean propsSeen;
  protected TableStartState rootState;

/**
 * Base state.
 */

  static final class TableStartState
      extends WeakHolder<TableHandler>
      implements StartHandler {
    public TableStartState(TableHandler table) {
      super(table);
    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String qname, Attributes attrs) 
            throws SAXException
    {
      final TableHandler table = weakRef.get();
      // Leading bookmarks are taken here and other leading markup is skipped; tblPr or tblGrid
      // moves to the properties state and is handled there at once.
      if (!table.tryBookmark(handler, qname, attrs)) {
        final String name = table.getLocalName(qname, handler);
        if (name.compareTo("tblPr") == 0 || name.compareTo("tblGrid") == 0) {
          table.state = new TablePropertiesState(table);
          table.state.handleChild(handler, qname, attrs);
        }
      }
    }
  }

  /**
   * The state that routes the next child; a pushed state hides the one below until it is popped.
   */
  protected StartHandler state;
  private final Stack<StartHandler> states = new Stack<StartHandler>();

  final void pushState(StartHandler next) {
    states.push(state);
    state = next;
  }

  @Override
  public final void handleChild(XmlDocumentHandler handler, String qname, Attributes attrs)
      throws SAXException {
    route(state, handler, qname, attrs);
  }

  /**
   * Lets target handle the child; a scope that target pushed for this child becomes the handler
   * of the child element itself.
   */
  final void route(StartHandler target, XmlDocumentHandler handler, String qname, Attributes attrs)
      throws SAXException {
    StartHandler before = state;
    target.handleChild(handler, qname, attrs);
    if (state != before && state instanceof ElementHandler) {
      startChild((ElementHandler) state, handler, qname, attrs);
    }
  }

  /**
   * A transparent wrapper (customXml): its children go to the state below it, and it leaves
   * that state in place when it ends.
   */
  static class WrapperElement extends TypedElement implements StartHandler {
    protected final WeakReference<TableHandler> tableRef;

    WrapperElement(TableHandler table, String tagName) {
      super(tagName);
      tableRef = new WeakReference<TableHandler>(table);
    }

    @Override
    public final void handleChild(XmlDocumentHandler handler, String qname, Attributes attrs)
        throws SAXException {
      TableHandler table = tableRef.get();
      table.route(table.states.peek(), handler, qname, attrs);
    }

    @Override
    protected void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
      super.finish(handler);
      TableHandler table = tableRef.get();
      table.state = table.states.pop();
    }
  }

  /**
   * A wrapper (sdt, sdtContent) whose own state was pushed just below it; both go when it ends.
   */
  static final class ScopedElement extends WrapperElement {
    ScopedElement(TableHandler table, String tagName) {
      super(table, tagName);
    }

    @Override
    protected final void finish(XmlDocumentHandler handler) throws UnexpectedElementException {
      super.finish(handler);
      TableHandler table = tableRef.get();
      table.state = table.states.pop();
    }
  }
}
