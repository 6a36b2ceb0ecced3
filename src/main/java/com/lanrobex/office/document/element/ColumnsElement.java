/*
 * Node with a name, an optional value, a number and a unit, plus children. addChild records every
 * child in arrival order and also files TwoAttrNode children into the public items list. While
 * only addChild writes items, it stays an ordered subsequence of children.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Only TwoAttrNode children are filed into items. Every child, including those, is also kept in
 * order in children.
 */
@NotThreadSafe
public class ColumnsElement extends Attribute {
    @Override
    public final void addChild(Attribute attr) {
        children.add(attr);
        // Class.isInstance is false for null, so a null child lands only in children. Instances of
        // a TwoAttrNode subclass also match and go into items.
        if (TwoAttrNode.class.isInstance(attr)) {
            items.add((TwoAttrNode)attr);
        }
    }

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nullable
    public String name;
    @Nullable
    public String optionalValue;
    /**
     * number is a BigInteger, so there is no fixed range, and it may be null.
     */
    @Nullable
    public BigInteger number;
    @Nullable
    public String unit;
    public List<TwoAttrNode> items = new ArrayList<>();
}
