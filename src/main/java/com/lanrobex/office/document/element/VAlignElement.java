/*
 * Leaf node holding a vertical alignment as the one string field name, taken as text with no check
 * against a set of allowed values.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * There is no addChild override. name is marked non-null but is not set here.
 */
@NotThreadSafe
public class VAlignElement extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nonnull
    public String name;
}
