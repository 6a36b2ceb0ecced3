/*
 * Makes rendering stoppable by reporting the mCancel flag of the wrapped BitmapFactory.Options,
 * which another thread can set (for example through requestCancelDecode).
 */
package com.lanrobex.metafile;

import android.graphics.BitmapFactory;

/**
 * Special render options object that can be used to abort
 * the {@link MetafileReader#renderBitmap(int, int, com.lanrobex.io.BitmapInfo)} call.
 * 
 */
public final class CancellableRenderOptions extends BaseRenderOptions {
    private BitmapFactory.Options options;
    
    public CancellableRenderOptions(final BitmapFactory.Options options, final float scale) {
        super(scale);
        this.options = options;
    }
    
    @Override
    public final boolean isCancelled() {
        return options.mCancel;
    }
}
