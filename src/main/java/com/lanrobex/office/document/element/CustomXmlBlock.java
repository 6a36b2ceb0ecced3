/*
 * Holds two nullable strings, label and text, and an ordered child list that grows only through
 * addChild. Nothing filters or deduplicates, so a repeated child is stored again, and so is a null
 * one.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A block-level custom XML element (w:customXml): its namespace and element name and its block children.
 */
@NotThreadSafe
public class CustomXmlBlock extends Attribute {

    @Nullable
    public String label;
    @Nullable
    public String text;

    // Every child is kept in arrival order.
    public final void addChild(Attribute child) {
        children.add(child);
    }

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
