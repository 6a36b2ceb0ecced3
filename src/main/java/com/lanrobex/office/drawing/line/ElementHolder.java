/*
 * Holds an optional equation string and a private, initially empty list of child attributes that
 * nothing in this class adds to or reads.
 */
package com.lanrobex.office.drawing.line;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ElementHolder extends Attribute {

    @Nullable
    public String equation;

    // LIST
    @Nonnull
    private List<Attribute> childElements = new LinkedList<>();


}
