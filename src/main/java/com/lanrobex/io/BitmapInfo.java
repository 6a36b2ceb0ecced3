package com.lanrobex.io;

import android.graphics.Bitmap;

/**
 * Bitmap format, scale and cancel flag.
 */
public interface BitmapInfo {

    Bitmap.Config getConfig();

    float getScale();

    boolean isCancelled();

}
