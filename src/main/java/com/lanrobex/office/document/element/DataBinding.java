/*
 * Plain holder for a tag name, an optional alias and a title; the annotations mark tagName and
 * title as expected to be set and alias as optional.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class DataBinding extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();


    @Nonnull
    public String tagName;
    @Nullable
    public String alias;
    @Nonnull
    public String title;
}
