/*
 * Holds a required name and type, an optional value, and a TableRowPropsBase in base. addChild
 * sets base from each such child, with the latest winning, and other children stay only in
 * children.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableRowPropsEx extends Attribute {
    @Override
    public final void addChild(Attribute attr) {
        children.add(attr);
        if (TableRowPropsBase.class.isInstance(attr)) {
            base = (TableRowPropsBase)attr;
        }
    }

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nonnull
    public String name;
    @Nonnull
    public String type;
    @Nullable
    public String optionalValue;
    public TableRowPropsBase base;
}
