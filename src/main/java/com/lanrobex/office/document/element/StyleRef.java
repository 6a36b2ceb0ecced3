/*
 * Appends each added child to a private list and keeps the most recent TableStyle child in
 * styleLink, which stays null until one is added. Other children are only listed.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class StyleRef extends Attribute {
    public TableStyle styleLink;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    public final void addChild(Attribute child) {
        children.add(child);
        if (TableStyle.class.isInstance(child)) {
            styleLink = (TableStyle) child;
        }
    }
}
