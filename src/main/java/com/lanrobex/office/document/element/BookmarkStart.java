/*
 * An element node with no fields of its own; its children sit in a private linked list.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class BookmarkStart extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
