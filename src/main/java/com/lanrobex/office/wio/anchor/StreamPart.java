/*
 * Exposes a Picture as an EmbeddedObject, with the picture's MIME type as its name and the
 * picture's stream as its content.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.picture.Picture;

import java.io.IOException;
import java.io.InputStream;

public final class StreamPart implements EmbeddedObject {
    Picture delegate;
    
    /**
     * Reads the picture from r at once, so read errors surface here and not later.
     */
    public StreamPart(DataReader r, int nativeMode, EmbeddedObject.Placement defMode) throws IOException {
        delegate = new Picture(r, nativeMode, defMode);
    }
    
    /**
     * An empty part: getName and openStream then both return null.
     */
    public StreamPart() {
        this.delegate = null;
    }
    
    @Override
    public final String getName() {
        return this.delegate != null ? this.delegate.getMimeType() : null;
    }
    
    @Override
    public final InputStream openStream() throws IOException {
        return this.delegate != null ? this.delegate.getStream() : null;
    }
}
