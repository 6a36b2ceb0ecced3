/*
 * Gives a fixed scale factor and always reports ARGB_4444 as the bitmap format and no
 * cancellation. Subclasses can override isCancelled, which MetafileReader polls while reading
 * records.
 */
package com.lanrobex.metafile;

import android.graphics.Bitmap;

import com.lanrobex.io.BitmapInfo;

/**
 * Base class for render options supplied to {@link MetafileReader#renderBitmap(int, int, BitmapInfo)}.
 * 
 */
public class BaseRenderOptions implements BitmapInfo {
    
    /**
     * Stored as given and never checked; no code in this class scales anything with it.
     */
    private float scale;
    
    public BaseRenderOptions(final float scale) {
        this.scale = scale;
    }
    
    @Override
    public final float getScale() {
        return scale;
    }

    @Override
    public final Bitmap.Config getConfig() {
        return Bitmap.Config.ARGB_4444;
    }

    /**
     * @return Whether rendering should be aborted. Always <code>false</code> here.
     */
    @Override
    public boolean isCancelled() {
        return false;
    }
}
