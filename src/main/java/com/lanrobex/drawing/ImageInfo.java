/*
 * Gives the header bounds and dpi that rendering sizes and scales against.
 */
package com.lanrobex.drawing;

import android.graphics.Rect;

/**
 * Header values of a metafile.
 */
public interface ImageInfo {

    public Rect getRect();

    public int getDpi();

}
