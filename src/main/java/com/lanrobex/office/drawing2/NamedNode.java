/*
 * Attribute subclass pairing a public name string, null until assigned, with a private linked list
 * of children that starts empty.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class NamedNode extends Attribute {

    public String name;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
}
