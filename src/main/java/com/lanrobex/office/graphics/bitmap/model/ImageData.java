/*
 * An abstract picture value: subclasses fill width, height and the encoded bytes, while
 * thumbnailData is public and can be set by anyone.
 */
package com.lanrobex.office.graphics.bitmap.model;

import java.io.Serializable;

/**
 * A picture kept as its encoded bytes, with its size in pixels and a small thumbnail.
 */
public abstract class ImageData implements Serializable {

    protected int width;
    protected int height;
    protected byte[] data;
    public byte[] thumbnailData;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The encoded picture. */
    public byte[] getData() {
        // The array itself is returned rather than a copy, so any change the caller makes shows in
        // this object.
        return data;
    }
}
