/*
 * Collects Cell children into a list and keeps the last GridSpec as grid, while every child also
 * goes into a private list in arrival order.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RowProperties extends Attribute {
	
    public GridSpec grid;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    public List<Cell> cells = new ArrayList<Cell>();

    /**
     * Cell is tested first, so a child that is both a Cell and a GridSpec is only listed as a
     * cell. A second GridSpec replaces the first.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (Cell.class.isInstance(child)) {
            cells.add((Cell) child);
        }
        else if (GridSpec.class.isInstance(child)) {
            grid = (GridSpec) child;
        }
    }
}
