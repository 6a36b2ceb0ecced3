/*
 * Holds a width, its required unit and an optional width type, all as text assigned directly by
 * callers. TabStopsElement collects instances of this class in arrival order.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The width is kept as a string next to its required unit. Nothing here parses it into a number.
 */
@NotThreadSafe
public class TabStopElement extends Attribute {
	
    @Nonnull
    public String width;

    @Nullable
    public String widthType;

    @Nonnull
    public String unit;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
