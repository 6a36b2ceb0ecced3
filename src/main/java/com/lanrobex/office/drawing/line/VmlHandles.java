/*
 * Collects the children of a VML handles element: addChild appends every child to a private list
 * and also copies each VmlHandle into the public typedChildren list, so callers can read the
 * handles without filtering by type. VmlShapeType.addChild stores the most recent instance in its
 * handles field.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Not thread-safe: addChild appends to two lists with no locking, so a single thread must build
 * each instance.
 */
@NotThreadSafe
public class VmlHandles extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Public and mutable; holds only the VmlHandle children, in the order added, and they also
     * stay in children.
     */
    public List<VmlHandle> typedChildren = new ArrayList<VmlHandle>();

    // Every child is kept; VmlHandle children are also collected separately.
    public final void addChild(Attribute att) {
        children.add(att);
        // A null att fails isInstance, so it is kept in children but never reaches typedChildren.
        if (VmlHandle.class.isInstance(att)) {
            typedChildren.add((VmlHandle) att);
        }
    }

}
