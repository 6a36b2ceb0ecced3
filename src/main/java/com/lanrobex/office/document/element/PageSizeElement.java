/*
 * Holds three optional strings and an optional BigInteger size, all assigned directly by callers.
 * Nothing here relates the strings to each other or converts size, and the private child list is
 * not filled here.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Every field may be null; size is a BigInteger and so is never truncated.
 */
@NotThreadSafe
public class PageSizeElement extends Attribute {
    @Nullable
    public String font;
    @Nullable
    public String asciiTheme;
    @Nullable
    public String hAnsiTheme;
    @Nullable
    public BigInteger size;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
