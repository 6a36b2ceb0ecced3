/*
 * Holds a direct colour and two theme-based colour values as separate strings. Nothing chooses
 * between them, so a reader must decide which applies when both color and themeColor are set.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Colour strings may each be null; the children list starts empty and nothing adds to it.
 */
@NotThreadSafe
public class PageBordersElement extends Attribute {
    @Nullable
    public String color;
    @Nullable
    public String themeColor;
    @Nullable
    public String themeTint;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
