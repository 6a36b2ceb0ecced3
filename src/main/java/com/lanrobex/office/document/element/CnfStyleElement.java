/*
 * A plain holder of twelve conditional-formatting flags and a private child list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A conditional formatting flag set (w:cnfStyle), each flag as raw text.
 */
@NotThreadSafe
public class CnfStyleElement extends Attribute {

    /**
     * The flags stay as text and may be null. Nothing here turns them into booleans or checks that
     * they agree, so readers must handle a missing flag and interpret each value themselves.
     */
    @Nullable
    public String evenHBand;
    @Nullable
    public String evenVBand;
    @Nullable
    public String firstColumn;
    @Nullable
    public String firstRow;
    @Nullable
    public String firstRowFirstColumn;
    @Nullable
    public String firstRowLastColumn;
    @Nullable
    public String lastColumn;
    @Nullable
    public String lastRow;
    @Nullable
    public String lastRowFirstColumn;
    @Nullable
    public String lastRowLastColumn;
    @Nullable
    public String oddHBand;
    @Nullable
    public String oddVBand;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
