/*
 * Holds the table look flags as seven nullable strings taken straight from the attributes, so any
 * conversion to booleans or numbers is left to the reader; no child handling is defined.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The table look flags (w:tblLook), attributes as raw text.
 */
@NotThreadSafe
public class TableOverlap extends Attribute {

    @Nullable
    public String firstColumn;
    @Nullable
    public String firstRow;
    @Nullable
    public String lastColumn;
    @Nullable
    public String lastRow;
    @Nullable
    public String noHBand;
    @Nullable
    public String noVBand;
    /**
     * val is kept alongside the separate flag fields, and nothing here derives one from the other.
     */
    @Nullable
    public String val;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
