/*
 * Holds two optional strings, caption and description, both null by default, and a private child
 * list that starts empty.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableCaption extends Attribute {
	
    @Nullable
    public String caption;

    
    @Nullable
    public String description;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
