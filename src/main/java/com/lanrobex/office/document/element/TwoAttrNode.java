package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Both fields may be null. ColumnsElement collects instances of this class into its items.
 */
@NotThreadSafe
public class TwoAttrNode extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nullable
    public String name;
    @Nullable
    public String optionalValue;
}
