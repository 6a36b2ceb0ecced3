/*
 * Holds a required name and three optional strings (optionalValue, unit and scope) beside a
 * private list of child attributes; the nullness annotations are not checked at runtime.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class FourAttrNode extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nonnull
    public String name;
    @Nullable
    public String optionalValue;
    @Nullable
    public String unit;
    @Nullable
    public String scope;
}
