/*
 * Leaf node holding one optional text value in content; the class defines no addChild, and nothing
 * in it adds to its private children list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Content may be null when no value is present.
 */
@NotThreadSafe
public class TableLayoutElement extends Attribute {
	
    @Nullable
    public String content;

    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
