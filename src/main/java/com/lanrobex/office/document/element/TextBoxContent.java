/*
 * Container for the blocks inside a text box whose addChild does no type filtering, so any
 * Attribute, of any type and including null, goes into the one list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The block content of a text box (w:txbxContent).
 */
@NotThreadSafe
public class TextBoxContent extends Attribute {

    // Every child is kept in arrival order.
    public final void addChild(Attribute child) {
        children.add(child);
    }

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
