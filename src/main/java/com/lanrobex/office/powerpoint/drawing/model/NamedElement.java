/*
 * Base for shapes identified by a name. Two elements are equal only when they have exactly the
 * same runtime class and equal names, with two null names counting as equal. The hash uses the
 * name alone.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;

import javax.annotation.Nonnull;

public abstract class NamedElement extends Shape {

    protected String name;

    protected NamedElement(PresentationContext context, @Nonnull String name) {
    	super(context);
        this.name = name;
    }
    
    public final String getName() {
    	return name;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starting from 1 gives 31 * 1 + 0 = 31 for a null name, and 31 plus the string's hash
        // otherwise.
        int result = 1;
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        return result;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        NamedElement other = (NamedElement) obj;
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        return true;
    }
    
}
