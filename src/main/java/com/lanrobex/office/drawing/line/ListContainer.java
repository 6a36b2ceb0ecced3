/*
 * Keeps every child passed to addChild in order and, in a second public list, only the
 * ElementHolder children, so callers can walk those without type checks.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ListContainer extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Public and mutable: editing it directly does not change children, and vice versa.
     */
    public List<ElementHolder> typedChildren = new ArrayList<ElementHolder>();

    // Every child is kept; ElementHolder children are also collected separately.
    public final void addChild(Attribute att) {
        children.add(att);
        if (ElementHolder.class.isInstance(att)) {
            typedChildren.add((ElementHolder) att);
        }
    }

}
