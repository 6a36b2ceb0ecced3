package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * rawValue and language are declared non-null, themeFill may be null; children are never added.
 */
@NotThreadSafe
public class Color2 extends Attribute {
    @Nullable
    public String themeFill;
    @Nonnull
    public String rawValue;
    @Nonnull
    public String language;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
