/*
 * Records a revision's required author and id and an optional date. ContentBlock, ContentElement
 * and TableRowProps route instances by their value string, for example ins or del.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RevisionMark extends Attribute {
    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    @Nonnull
    public String author;
    @Nullable
    public String date;
    @Nonnull
    public String id;
}
