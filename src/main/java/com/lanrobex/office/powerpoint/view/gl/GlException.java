/*
 * Checked exception PixelReader throws when EGL is unavailable or an EGL call fails.
 */
package com.lanrobex.office.powerpoint.view.gl;

public final class GlException extends Exception {
    public GlException() {
    }

    public GlException(String msg) {
        super(msg);
    }
}
