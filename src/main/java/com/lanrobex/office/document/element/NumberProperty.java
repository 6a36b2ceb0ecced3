/*
 * Holds five nullable string attributes exactly as supplied. Even flag-like values are not turned
 * into booleans, so each reader must interpret the text. The child list is private and not filled
 * here.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The East Asian layout of a run (w:eastAsianLayout), attributes as raw text.
 */
@NotThreadSafe
public class NumberProperty extends Attribute {

    @Nullable
    public String combine;
    @Nullable
    public String combineBrackets;
    @Nullable
    public String id;
    @Nullable
    public String vert;
    @Nullable
    public String vertCompress;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
