/*
 * Holds a caption's text, marked non-null, and a private list for child attributes that starts out
 * empty.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Caption extends Attribute {
    @Nonnull
    public String text;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
