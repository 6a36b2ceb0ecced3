/*
 * Holds an id, a name and an optional date as text, plus a link to the latest
 * ParagraphStyleProperties child. addChild sets that link; paragraphProperties stays null until
 * such a child is added.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Node for pPrChange. date may be null; the other strings are declared non-null.
 */
@NotThreadSafe
public class ParagraphPropertiesChangeElement extends Attribute {
    @Nonnull
    public String id;
    @Nonnull
    public String name;
    @Nullable
    public String date;
    public ParagraphStyleProperties paragraphProperties;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Only a paragraph style properties child fills a field, and a later one replaces the earlier;
     * every child is listed.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        // Example: adding ParagraphStyleProperties P1, another node X, then P2 leaves
        // paragraphProperties on P2, with children holding P1, X and P2 in that order.
        if (ParagraphStyleProperties.class.isInstance(child)) {
            paragraphProperties = (ParagraphStyleProperties) child;
        }
    }
}
