/*
 * An Attribute subtype whose only state is a private child list, which it creates empty at
 * construction.
 */
package com.lanrobex.office.drawing.line.stroke;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Extension extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
