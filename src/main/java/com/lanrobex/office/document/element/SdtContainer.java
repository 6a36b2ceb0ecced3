/*
 * Gathers child attributes: addChild appends each to a private ordered list and stores typed ones
 * in four public fields, checked in a fixed order. A later child of the same type overwrites the
 * earlier reference while the list keeps both, and text is never set by addChild.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SdtContainer extends Attribute {
    @Nullable
    public String text;

    public TableStyle contentType;
    public Tag properties;
    public SdtTagContainer tagContainer;
    public NullableTextNode placeholder;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();


    // Keeps every child and remembers the last one seen of each known type.
    public final void addChild(final Attribute child) {
        children.add(child);
        // Checks stop at the first match, so a child fitting more than one of these types is
        // stored only under the first.
        if (TableStyle.class.isInstance(child)) {
            contentType = (TableStyle) child;
        } else if (Tag.class.isInstance(child)) {
            properties = (Tag) child;
        } else if (SdtTagContainer.class.isInstance(child)) {
            tagContainer = (SdtTagContainer) child;
        } else if (NullableTextNode.class.isInstance(child)) {
            placeholder = (NullableTextNode) child;
        }
    }
}
