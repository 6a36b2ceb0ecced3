package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.convert.docx.common.rules.ChildRule;

public final class TableBordersHandler extends RuleSetElement
{
    
    public TableBordersHandler(BorderElement.BorderListener table, ThemeModel scheme)
    {
        super("tblBorders");
        // Every side shares the same listener and colour scheme; the side name from each rule
        // tells the listener which border it got.
        this.rules = (new ElementRule[] {
            new ChildRule("top", new BorderElement(table, scheme)), 
            new ChildRule("left", new BorderElement(table, scheme)), 
            new ChildRule("bottom", new BorderElement(table, scheme)), 
            new ChildRule("right", new BorderElement(table, scheme)), 
            new ChildRule("insideH", new BorderElement(table, scheme)), 
            new ChildRule("insideV", new BorderElement(table, scheme))
        });
    }

}
