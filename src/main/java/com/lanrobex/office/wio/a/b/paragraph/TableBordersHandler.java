/*
 * Parses a tblBorders element by binding each of its six side children (top, left, bottom, right,
 * insideH, insideV) to its own BorderElement. All six share one listener and one theme, so every
 * border found ends in the same callback.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.wio.style.color.DefaultElementHandler;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.drawingml.theme.ThemeModel;

public final class TableBordersHandler extends RuleSetElement
{
    
    public TableBordersHandler(BorderElement.BorderListener table, ThemeModel scheme)
    {
        super("tblBorders");
        // Each side gets a fresh BorderElement. TablePropertiesExHandler.onBorder tells sides
        // apart by these same names, so a name added here needs a matching branch there or it
        // stores nothing.
        this.rules = (new ElementRule[] {
            new DefaultElementHandler("top", new BorderElement(table, scheme)), 
            new DefaultElementHandler("left", new BorderElement(table, scheme)), 
            new DefaultElementHandler("bottom", new BorderElement(table, scheme)), 
            new DefaultElementHandler("right", new BorderElement(table, scheme)), 
            new DefaultElementHandler("insideH", new BorderElement(table, scheme)), 
            new DefaultElementHandler("insideV", new BorderElement(table, scheme))
        });
    }

}
