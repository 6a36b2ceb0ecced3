/*
 * Attribute subclass whose only state is a private linked list of child attributes that starts
 * empty.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class StyleNode extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
}
