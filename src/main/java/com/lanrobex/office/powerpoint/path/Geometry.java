/*
 * Base for a resizable shape that derives its text box and paths from a width and height. Callers
 * set the size through setSize, which triggers the subclass's recompute, and then read getTextBox
 * and getPaths.
 */
package com.lanrobex.office.powerpoint.path;

import java.util.List;

import com.lanrobex.office.powerpoint.drawing.Rect2;

import proguard.annotation.KeepSubClassConstructors;

@KeepSubClassConstructors
public abstract class Geometry implements Cloneable{
    protected double width;
    protected double height;

    /**
     * Object.clone gives a shallow copy, so subclass fields that hold objects stay shared between
     * the original and the copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    // Stores the new size and lets the subclass recompute its shape
    public final void setSize(double width, double height) {
        // Both fields are written before recompute runs, so the subclass reads the new size rather
        // than the old one.
        this.width = width;
        this.height = height;
        recompute();
    }

    public final double getWidth() {
        return width;
    }

    public final double getHeight() {
        return height;
    }

    protected abstract void recompute();

    public abstract Rect2 getTextBox();

    public abstract List<Path2> getPaths();
}
