/*
 * Carries one alias string that callers set after construction. Java leaves it null until then,
 * whatever the annotation says.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Element holding only a required alias and a private child list that no method here fills.
 */
@NotThreadSafe
public class NotePosition extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();


    @Nonnull
    public String alias;
}
