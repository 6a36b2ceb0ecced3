/*
 * Holds three text values assigned by callers after construction. bookmarkId stays a string, so
 * numeric ids must be parsed, and ids must be compared with equals rather than ==.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Holds id, name and type strings, all declared non-null; children are never added here.
 */
@NotThreadSafe
public class PositionalTabElement extends Attribute {
    @Nonnull
    public String bookmarkId;
    @Nonnull
    public String bookmarkName;
    @Nonnull
    public String bookmarkType;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
