/*
 * Holds a required key and content string plus three optional strings, type, target and mode, and
 * a private child list that starts empty.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class NamedElement extends Attribute {
	
    @Nonnull
    public String key;

    @Nullable
    public String type;

    @Nullable
    public String target;

    @Nullable
    public String mode;

    
    @Nonnull
    public String content;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
