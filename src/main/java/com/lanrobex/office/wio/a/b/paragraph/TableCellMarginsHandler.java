package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.wio.convert.docx.common.rules.ChildRule;

public final class TableCellMarginsHandler extends RuleSetElement
{

    public TableCellMarginsHandler(PreferredWidth.WidthListener margins, String name)
    {
        super(name);
        // All four sides report to one listener, which tells them apart by the side name it
        // receives.
        this.rules = (new ElementRule[]{
            new ChildRule("top", new PreferredWidth(margins)), 
            new ChildRule("left", new PreferredWidth(margins)), 
            new ChildRule("bottom", new PreferredWidth(margins)), 
            new ChildRule("right", new PreferredWidth(margins))});
    }
}
