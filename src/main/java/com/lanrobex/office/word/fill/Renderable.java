package com.lanrobex.office.word.fill;

import android.graphics.Canvas;

/**
 * Indicates the item can draw itself to a canvas.
 *
 */
public abstract class Renderable {

    /**
     * Draws the item onto the given canvas.
     */
    abstract public void draw(Canvas canvas);
}
