/*
 * Holds ten optional positioning values as unparsed strings, assigned directly by callers: four
 * distances from surrounding text, two anchors, and x and y positions, each with a spec form.
 * Nothing relates a spec to its number, so tblpX and tblpXSpec may both be set or both be null.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The floating position of a table (w:tblpPr), attributes as raw text.
 */
@NotThreadSafe
public class TableAlignment extends Attribute {

    @Nullable
    public String bottomFromText;
    @Nullable
    public String leftFromText;
    @Nullable
    public String rightFromText;
    @Nullable
    public String topFromText;
    @Nullable
    public String vertAnchor;
    @Nullable
    public String horzAnchor;
    @Nullable
    public String tblpXSpec;
    @Nullable
    public String tblpX;
    @Nullable
    public String tblpYSpec;
    @Nullable
    public String tblpY;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
