/*
 * Holds an optional text string and a private child list that starts empty, built on the shared
 * Attribute node type.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class Cell extends Attribute {
	
    @Nullable
    public String text;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
