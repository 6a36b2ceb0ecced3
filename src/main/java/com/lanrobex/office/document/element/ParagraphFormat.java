/*
 * Keeps each added child in a private list. It also stores the latest Hyperlink2 child in lock and
 * the latest ThreeAttrNode child in numberingLink; both stay null until such a child arrives.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ParagraphFormat extends Attribute {
    public Hyperlink2 lock;
    public ThreeAttrNode numberingLink;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    public final void addChild(Attribute child) {
        children.add(child);
        if (Hyperlink2.class.isInstance(child)) {
            lock = (Hyperlink2) child;
        } else if (ThreeAttrNode.class.isInstance(child)) {
            numberingLink = (ThreeAttrNode) child;
        }
    }
}
