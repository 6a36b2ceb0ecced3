/*
 * Builds one table's properties as a ShapeStyle keyed by integer ids. startElement creates the
 * style, and each child rule hands its value back through one of this class's listener methods or
 * one of three small listener objects, all of which write into that style. On finish the style
 * goes to the parent's setTable. The same class serves tblPrEx directly and tblPr through
 * TablePropertiesHandler, and the border and shading rules take their theme from the document
 * given here.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.WidthValue;

public class TablePropertiesExHandler extends RuleSetElement 
        implements 
            Jc.JcListener, 
            ShadingElement.ShadingListener, 
            TableLayoutHandler.TableLayoutListener, 
            PreferredWidth.WidthListener, 
            BorderElement.BorderListener
{
    
    /**
     * Uses tblPrEx as the tag name. The assertion on table runs only after delegation and only
     * when assertions are enabled.
     */
    public TablePropertiesExHandler(TableModelListener table, DocumentContext context)
    {
        this("tblPrEx", table, context);
        assert table != null;
    }

    public TablePropertiesExHandler(String name, TableModelListener table, DocumentContext document)
    {
        super(name);
        // With a null table this constructor sets up no listeners and no rules, and parent stays
        // unset.
        if (table != null)
        {
            this.parent = new WeakReference<TableModelListener>(table);
            // The border and shading rules below read the theme through this reference, so a
            // document is needed whenever table is non-null.
            if (document != null)
                this.document = new WeakReference<DocumentContext>(document);
            
            // All width elements report through onWidth, so each one that fills a different
            // property needs its own WidthListener. tblW uses this object (id 1000), cell spacing
            // 1001, indent 1002, and cell margins 1003 to 1006.
            cellSpacingListener = new CellSpacingListener(this);
            indentListener = new IndentListener(this);
            cellMarginListener = new CellMarginListener(this);
            
            // The handlers are built once per instance and reused for every element this instance
            // parses; each writes into whatever props is current.
            this.rules = (new ElementRule[] {
                new DefaultElementHandler("tblW", new PreferredWidth(this)), 
                new DefaultElementHandler("jc", new Jc(this)), 
                new DefaultElementHandler("tblCellSpacing", new PreferredWidth(cellSpacingListener)), 
                new DefaultElementHandler("tblInd", new PreferredWidth(indentListener)), 
                new DefaultElementHandler("tblBorders", new TableBordersHandler(this, this.document.get().getTheme())), 
                new DefaultElementHandler("shd", new ShadingElement(this, this.document.get().getTheme())), 
                new DefaultElementHandler("tblLayout", new TableLayoutHandler(this)), 
                new DefaultElementHandler("tblCellMar", new TableCellMarginsHandler(cellMarginListener, "tblCellMar"))
            });
        }
    }

    @Override
    protected final void finish(XmlDocumentHandler handler) 
            throws UnexpectedElementException
    {
        // Hands over the style built since the last startElement. For TableHandler this stores it
        // in the document and makes it the table that a following TableGridHandler picks up.
        parent.get().setTable(props);
    }

    @Override
    public final void onWidth(WidthValue width, String side)
    {
        // The side argument is ignored: tblW always lands under id 1000.
        props.setProperty(1000, width);
    }

    @Override
    public final void startElement(String name, Attributes atts, XmlDocumentHandler handler) 
            throws UnexpectedElementException
    {
        super.startElement(name, atts, handler);
        // A fresh style per element keeps values from one element out of a style already passed to
        // the parent. It must exist before any child callback writes to props.
        props = new ShapeStyle();
    }

    @Override
    public final void onBorder(String side, BorderValue border)
    {
        // The mix of else-if and plain if is harmless because a side matches at most one name. For
        // example, "insideH" is stored under 1011, and an unknown side stores nothing.
        if (side.compareTo("top") == 0)
            props.setProperty(1007, border);
        
        else if (side.compareTo("bottom") == 0)
            props.setProperty(1008, border);
        
        if (side.compareTo("left") == 0)
            props.setProperty(1009, border);
        
        if (side.compareTo("right") == 0)
            props.setProperty(1010, border);
        
        if (side.compareTo("insideH") == 0)
            props.setProperty(1011, border);
        
        if (side.compareTo("insideV") == 0)
            props.setProperty(1012, border);
    }

    @Override
    public final void setAlignment(IntProperty alignment)
    {
        props.setProperty(1013, alignment);
    }

    /**
     * Shading callbacks: setColor stores under 1014, setThemeColor under 1015 and setPattern under
     * 1016.
     */
    @Override
    public final void setColor(ColorValue color)
    {
        props.setProperty(1014, color);
    }

    @Override
    public final void setThemeColor(ColorValue color)
    {
        props.setProperty(1015, color);
    }

    @Override
    public final void setPattern(IntProperty shading)
    {
        props.setProperty(1016, shading);
    }

    @Override
    public final void setLayout(IntProperty tblLayout)
    {
        props.setProperty(1018, tblLayout);
    }
/**
 * @see PreferredWidth
 * @see BorderElement
 */

  static final class CellMarginListener
          extends WeakHolder<TablePropertiesExHandler>
          implements PreferredWidth.WidthListener {
    public CellMarginListener(TablePropertiesExHandler element) {
      super(element);
    }

    @Override
    public void onWidth(WidthValue v, String n) {
      final TablePropertiesExHandler e = weakRef.get();
      // Maps the margin side to its id: top 1003, bottom 1004, left 1005, right 1006. Any other
      // name throws AssertionError, which is unchecked and leaves the parse. For example, a left
      // margin lands in 1005.
      if (n.compareTo("top") == 0)
        e.props.setProperty(1003, v);
      else if (n.compareTo("bottom") == 0)
        e.props.setProperty(1004, v);
      else if (n.compareTo("left") == 0)
        e.props.setProperty(1005, v);
      else if (n.compareTo("right") == 0)
        e.props.setProperty(1006, v);
      else
        throw new AssertionError();
    }
  }

  /**
   * Stores cell spacing under 1001 whatever side name arrives, reaching props through a weak link
   * back to the handler.
   */
  static final class CellSpacingListener
          extends WeakHolder<TablePropertiesExHandler>
          implements PreferredWidth.WidthListener {
    public CellSpacingListener(TablePropertiesExHandler element) {
      super(element);
    }

    @Override
    public void onWidth(WidthValue v, String n) {
      final TablePropertiesExHandler ee = weakRef.get();
      ee.props.setProperty(1001, v);
    }
  }

  static final class IndentListener
          extends WeakHolder<TablePropertiesExHandler>
          implements PreferredWidth.WidthListener {
    public IndentListener(TablePropertiesExHandler element) {
      super(element);
    }

    @Override
    public void onWidth(WidthValue v, String n) {
      final TablePropertiesExHandler e = weakRef.get();
      // Table indent goes to 1002, with the side name ignored.
      e.props.setProperty(1002, v);
    }
  }

  protected CellMarginListener cellMarginListener;
  protected CellSpacingListener cellSpacingListener;
  protected IndentListener indentListener;
  /**
   * Valid from one startElement to the next. Every listener in this class writes into the instance
   * current at the time of its callback.
   */
  protected ShapeStyle props;
  protected WeakReference<DocumentContext> document;
  protected WeakReference<TableModelListener> parent;

/**
 * @see ShapeStyle
 */
public interface TableModelListener {
    /**
     * Called once per element at finish with the style built for it.
     */
    public void setTable(ShapeStyle property);
}
}
