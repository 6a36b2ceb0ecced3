/*
 * Holds two language strings, latin marked non-null and eastAsia allowed to be null, plus a
 * private, initially empty list of child attributes.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Language2 extends Attribute {
    @Nonnull
    public String latin;
    @Nullable
    public String eastAsia;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
