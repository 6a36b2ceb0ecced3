/*
 * Handles tblPr by extending the tblPrEx parser with two rules that are tried ahead of the
 * inherited ones. tblStyle gives a style name that the document turns into an index stored under
 * id 0, and bidiVisual gives a boolean stored under id 1017.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.values.BooleanAttribute;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.values.TextValueHandler;
import com.lanrobex.office.wio.values.WeakHolder;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

public final class TablePropertiesHandler extends TablePropertiesExHandler 
        implements 
            TableStyleHandler.StyleListener
{
    
    public TablePropertiesHandler(TablePropertiesExHandler.TableModelListener table, DocumentContext context)
    {
        super("tblPr", table, context);
        // The new array is two longer, and the inherited rules are copied in after the two new
        // ones. For example, 8 inherited rules give 10, at positions 2 to 9. This relies on rules
        // having been built, which the super constructor does only for a non-null table.
        ElementRule newRules[] = new ElementRule[rules.length + 2];
        newRules[0] = new DefaultElementHandler("tblStyle", new TableStyleHandler(this));
        newRules[1] = new DefaultElementHandler("bidiVisual", new TextValueHandler("bidiVisual", new BidiVisualState(this)));
        System.arraycopy(rules, 0, newRules, 2, rules.length);
        this.rules = newRules;
    }

    @Override
    public final void setStyleId(String style)
    {
        int sid = document.get().getStyleIndex(style);
        // A name the document cannot resolve returns -1 and leaves property 0 unset.
        if (sid != -1)
            props.setProperty(0, IntProperty.valueOf(sid));
    }

  static final class BidiVisualState
          extends WeakHolder<TablePropertiesHandler>
          implements TextValueHandler.TextValueCallback {
    public BidiVisualState(TablePropertiesHandler delegate) {
      super(delegate);
    }

    @Override
    public void accept(BooleanAttribute value)
            throws UnexpectedElementException {
      final TablePropertiesHandler delegate = weakRef.get();
      // The parsed Boolean is unboxed into a BooleanValue stored under 1017.
      delegate.props.setProperty(1017, BooleanValue.valueOf(value.getValue().booleanValue()));
    }
  }

}
