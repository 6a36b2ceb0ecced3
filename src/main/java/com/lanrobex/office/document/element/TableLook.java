/*
 * Holds one required string, look, and a private child list; look has no initializer, so it is
 * null until assigned.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableLook extends Attribute {
	
    @Nonnull
    public String look;

    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
