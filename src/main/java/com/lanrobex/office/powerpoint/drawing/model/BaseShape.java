/*
 * Abstract layer between StyledShape and the concrete containers; its constructor passes the
 * title, context and element group straight to StyledShape.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class BaseShape extends StyledShape {

    private int index = 0;
    
    public BaseShape(@Nullable String title, @Nonnull PresentationContext context, @Nonnull EmptyGroupShape elements) {
    	super(title, context, elements);
    }
   
}
