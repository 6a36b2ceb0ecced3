/*
 * Holds an underline as five nullable strings: the kind in val, a literal colour, and a theme
 * colour with its shade and tint. Values stay unparsed and no children are handled.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A run underline (w:u): its kind and colour, as raw text.
 */
@NotThreadSafe
public class TextFlowProperty extends Attribute {

    @Nullable
    public String color;
    @Nullable
    public String themeColor;
    @Nullable
    public String themeShade;
    @Nullable
    public String themeTint;
    @Nullable
    public String val;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
