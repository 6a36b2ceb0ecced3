/*
 * A plain holder of five string attributes and a private child list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * name and type are marked non-null. The other three fields may be null, and there is no addChild
 * override.
 */
@NotThreadSafe
public class CellMergeElement extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    /**
     * The non-null marking is not enforced at run time, and nothing in this class assigns these
     * fields.
     */
    @Nonnull
    public String name;
    @Nonnull
    public String type;
    @Nullable
    public String optionalValue;
    @Nullable
    public String unit;
    @Nullable
    public String scope;
}
