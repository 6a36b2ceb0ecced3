/*
 * Collects child nodes in arrival order and keeps a direct reference to each TableMeasure child
 * under one of six side fields, picked by its value string. Children of any other type are kept
 * only in the private list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class CellBorders extends Attribute {
	
    /**
     * Null until a TableMeasure whose value is "top" is added; the other five side fields follow
     * the same rule for their own names.
     */
    public TableMeasure topCell;

    public TableMeasure startCell;

    public TableMeasure leftCell;

    public TableMeasure bottomCell;

    public TableMeasure endCell;

    public TableMeasure rightCell;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * A later TableMeasure with the same value replaces the earlier field reference, though both
     * stay in children. Its value must be non-null, because equals is called on it, and a value
     * matching none of the six names sets no field.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (TableMeasure.class.isInstance(child)) {
            TableMeasure item = (TableMeasure) child;
            if (item.value.equals("top")) { 
            topCell = item;
            } else if (item.value.equals("start")) { 
            startCell = item;
            } else if (item.value.equals("left")) { 
            leftCell = item;
            } else if (item.value.equals("bottom")) { 
            bottomCell = item;
            } else if (item.value.equals("end")) { 
            endCell = item;
            } else if (item.value.equals("right")) { 
            rightCell = item;
            } 
        }
    }
}
