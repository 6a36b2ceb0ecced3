/*
 * Holds one required string, style, and a private child list that starts empty; style stays null
 * until it is assigned.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableStyle extends Attribute {
	
    @Nonnull
    public String style;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
