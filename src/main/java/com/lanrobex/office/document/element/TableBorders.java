/*
 * Keeps each BorderLine child under one of eight fields, picked by its value string. Children of
 * other types, and BorderLines with any other value, are kept only in the private children list,
 * which holds every child in arrival order.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableBorders extends Attribute {
	
    public BorderLine topBorder;

    public BorderLine startBorder;

    public BorderLine leftBorder;

    public BorderLine bottomBorder;

    public BorderLine endBorder;

    public BorderLine rightBorder;

    public BorderLine insideHBorder;

    public BorderLine insideVBorder;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * A later BorderLine with the same value replaces the field, and both stay in children.
     * Because "start" and "left" are separate names, a child with value "left" sets leftBorder and
     * leaves startBorder unchanged. Its value must be non-null, because equals is called on it.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (BorderLine.class.isInstance(child)) {
            BorderLine item = (BorderLine) child;
            if (item.value.equals("top")) { 
            topBorder = item;
            } else if (item.value.equals("start")) { 
            startBorder = item;
            } else if (item.value.equals("left")) { 
            leftBorder = item;
            } else if (item.value.equals("bottom")) { 
            bottomBorder = item;
            } else if (item.value.equals("end")) { 
            endBorder = item;
            } else if (item.value.equals("right")) { 
            rightBorder = item;
            } else if (item.value.equals("insideH")) { 
            insideHBorder = item;
            } else if (item.value.equals("insideV")) { 
            insideVBorder = item;
            } 
        }
    }
}
