/*
 * Keeps the children passed to addChild in one private ordered list with no typed routing,
 * alongside public tagName and alias strings.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SimpleField extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

    public final void addChild(Attribute a) {
        children.add(a);

    }


    @Nonnull
    public String tagName;
    @Nullable
    public String alias;
}
