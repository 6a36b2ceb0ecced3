/*
 * Collects the child attributes of a paragraph's borders. addChild puts each child into a private
 * list, and a BorderLine child also goes into one public field per side, chosen by its value
 * string. The fields start null and only addChild sets them, so callers must add children before
 * reading them.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ParagraphBorders extends Attribute {
    public BorderLine topBorder;
    public BorderLine leftBorder;
    public BorderLine bottomBorder;
    public BorderLine rightBorder;
    public BorderLine betweenBorder;
    public BorderLine barBorder;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    public final void addChild(Attribute child) {
        children.add(child);
        if (BorderLine.class.isInstance(child)) {
            final BorderLine borderLine = (BorderLine) child;
            // Matching is exact and case-sensitive: a BorderLine valued "top" sets topBorder, and
            // a second "top" replaces it. An unmatched value such as "start" stays only in the
            // list.
            if (borderLine.value.equals("top")) {
                topBorder = borderLine;
            } else if (borderLine.value.equals("left")) {
                leftBorder = borderLine;
            } else if (borderLine.value.equals("bottom")) {
                bottomBorder = borderLine;
            } else if (borderLine.value.equals("right")) {
                rightBorder = borderLine;
            } else if (borderLine.value.equals("between")) {
                betweenBorder = borderLine;
            } else if (borderLine.value.equals("bar")) {
                barBorder = borderLine;
            }
        }
    }
}
