/*
 * Holds two nullable strings, alias and tagName, and an ordered child list that grows only through
 * addChild. No filtering or deduplication happens, so a repeated child is stored again, and so is
 * a null one.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A row-level custom XML element (w:customXml): its namespace and element name and its row children.
 */
@NotThreadSafe
public class CustomXmlRow extends Attribute {

    @Nullable
    public String alias;
    @Nullable
    public String tagName;

    // Every child is kept in arrival order.
    public final void addChild(Attribute child) {
        children.add(child);
    }

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
