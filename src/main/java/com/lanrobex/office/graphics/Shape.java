/*
 * An abstract bounding box whose subclasses supply its position and size as doubles.
 */
package com.lanrobex.office.graphics;

/**
 * A shape described by its bounding box.
 */
public abstract class Shape {

    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();
}
