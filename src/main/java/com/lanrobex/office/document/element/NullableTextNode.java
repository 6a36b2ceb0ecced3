/*
 * Carries one optional title string, null unless a caller sets it, beside a private list of child
 * attributes.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class NullableTextNode extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nullable
    public String title;
}
