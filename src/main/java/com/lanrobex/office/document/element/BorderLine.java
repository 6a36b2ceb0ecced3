/*
 * A plain holder of a border line's attribute strings, kept unparsed, with a private child list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A border line (w:top, w:left, ... of a border set): its attributes as raw text.
 */
@NotThreadSafe
public class BorderLine extends Attribute {

    /**
     * Every attribute here is raw text and may be null; colors, sizes and theme values are not
     * checked or converted here.
     */
    @Nullable
    public String color;
    @Nullable
    public String frame;
    @Nullable
    public String shadow;
    @Nullable
    public String size;
    @Nullable
    public String space;
    @Nullable
    public String themeColor;
    @Nullable
    public String themeShade;
    @Nullable
    public String themeTint;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
