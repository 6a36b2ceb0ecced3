/*
 * Stores seven text values that callers assign one by one, as there is no constructor or setter
 * taking them. No code here reads, parses or compares them, so their meaning rests entirely with
 * the caller.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Seven strings, all declared non-null; the children list starts empty and nothing here adds to
 * it.
 */
@NotThreadSafe
public class PageMarginsElement extends Attribute {
    @Nonnull
    public String ascii;
    @Nonnull
    public String hAnsi;
    @Nonnull
    public String eastAsia;
    @Nonnull
    public String complexScript;
    @Nonnull
    public String hint;
    @Nonnull
    public String theme;
    @Nonnull
    public String extraValue;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
