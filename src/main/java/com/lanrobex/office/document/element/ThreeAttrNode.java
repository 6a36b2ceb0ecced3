/*
 * Holds three optional strings (name, optionalValue and unit), any of which may be null, beside a
 * private list of child attributes.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ThreeAttrNode extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nullable
    public String name;
    @Nullable
    public String optionalValue;
    @Nullable
    public String unit;
}
