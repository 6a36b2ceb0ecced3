/*
 * A checked IOException that MetafileReader throws when the first four bytes match none of the
 * supported signatures.
 */
package com.lanrobex.metafile;

import java.io.IOException;

/**
 * Thrown when the input is neither an EMF nor a WMF file.
 * 
 */
public final class MetafileFormatException extends IOException {
    public MetafileFormatException() {
    }
    
    public MetafileFormatException(final String msg) {
        super(msg);
    }
}
