/*
 * Describes a style by a required styleId and type, plus optional basedOn and nextStyle strings
 * that may be null; the annotations are not checked at runtime.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Style extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nonnull
    public String styleId;
    @Nonnull
    public String type;
    @Nullable
    public String basedOn;
    @Nullable
    public String nextStyle;
}
