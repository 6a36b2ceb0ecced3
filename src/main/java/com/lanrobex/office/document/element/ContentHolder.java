/*
 * Groups one optional properties element with a list of item elements: addChild records each child
 * in order, keeps a TableStyle child as properties and appends CustomXmlAttribute children to
 * items.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ContentHolder extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    public TableStyle properties;
    public List<CustomXmlAttribute> items = new ArrayList<>();

    /** Records the child and keeps the properties element or adds it to the items. */
    public final void addChild(Attribute a) {
        children.add(a);

        if (TableStyle.class.isInstance(a)) {
            // A later TableStyle replaces an earlier one, so properties holds the last one seen;
            // earlier ones remain only in children.
            properties = (TableStyle) a;
        } else if (CustomXmlAttribute.class.isInstance(a)) {
            items.add((CustomXmlAttribute) a);
        }

    }
}
