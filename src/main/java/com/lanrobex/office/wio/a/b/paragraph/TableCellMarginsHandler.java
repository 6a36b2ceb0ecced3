/*
 * Parses a cell-margin element whose tag name the caller supplies, such as tblCellMar, by giving
 * each of its four side children a PreferredWidth that reports to one shared listener.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;

public final class TableCellMarginsHandler extends RuleSetElement
{

    public TableCellMarginsHandler(PreferredWidth.WidthListener margins, String name)
    {
        super(name);
        // CellMarginListener throws AssertionError for any side name other than these four, so a
        // rule added here must be handled there too.
        this.rules = (new ElementRule[]{
            new DefaultElementHandler("top", new PreferredWidth(margins)), 
            new DefaultElementHandler("left", new PreferredWidth(margins)), 
            new DefaultElementHandler("bottom", new PreferredWidth(margins)), 
            new DefaultElementHandler("right", new PreferredWidth(margins))});
    }
}
