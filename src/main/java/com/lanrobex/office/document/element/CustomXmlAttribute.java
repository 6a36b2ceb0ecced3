/*
 * Data holder for one custom attribute: a namespace uri plus name and value strings that callers
 * assign directly. The annotations record intent, but nothing here checks them.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * attributeName and attributeValue are declared non-null, uri may be null; children are never added.
 */
@NotThreadSafe
public class CustomXmlAttribute extends Attribute {
    @Nullable
    public String uri;
    @Nonnull
    public String attributeName;
    @Nonnull
    public String attributeValue;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
