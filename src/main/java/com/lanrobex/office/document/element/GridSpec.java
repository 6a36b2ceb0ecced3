/*
 * Holds a required span number and the last RowCellList added as a child; every child is also kept
 * in arrival order in a private list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class GridSpec extends Attribute {
	
    @Nonnull
    public BigInteger span;

    public RowCellList cellList;

    
    
    
    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * A second RowCellList replaces the first reference; both stay in children.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (RowCellList.class.isInstance(child)) {
            cellList = (RowCellList) child;
        }
    }
}
