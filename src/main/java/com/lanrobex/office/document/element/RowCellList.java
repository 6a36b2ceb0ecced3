/*
 * Keeps every child in arrival order and also collects Cell children into cellRefs, so callers can
 * read cells without filtering by type.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RowCellList extends Attribute {
	
    
    
    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    public List<Cell> cellRefs = new ArrayList<Cell>();

    /**
     * Children that are not Cells are kept only in children, and the same Cell added twice appears
     * twice in both lists.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (Cell.class.isInstance(child)) {
            cellRefs.add((Cell) child);
        }
    }
}
