/*
 * Wraps another stream and throws IOException once the total bytes written would exceed a fixed
 * limit; close leaves the wrapped stream open, so the caller keeps ownership of it.
 */
package com.lanrobex.office.compound.filesystem.core;

import java.io.IOException;
import java.io.OutputStream;

public final class LimitedOutputStream extends OutputStream {
    private final OutputStream out;
    private final int          limit;
    private       int          written;

    LimitedOutputStream(final OutputStream out, final int limit)
    {
        this.out     = out;
        this.limit   = limit;
        this.written = 0;
    }

    @Override    
    public final void write(final int b)
        throws IOException
    {
        checkCapacity( 1 );
        out.write( b );
    }

    @Override
    public final void write(final byte[] b)
        throws IOException
    {
        // Routes through the three-argument write, so the same limit check applies.
        write( b, 0, b.length );
    }

    /**
     * Write bytes to stream, checking that the limit is not exceeded
     */

    @Override    
    public final void write(final byte[] b, final int off, final int len)
        throws IOException
    {
        // The count is checked and raised before writing, so an oversize call writes nothing: with
        // a limit of 10 and 8 bytes written, a 3-byte write fails and written stays 8.
        checkCapacity( len );
        out.write( b, off, len );
    }

    @Override    
    public final void flush()
        throws IOException
    {
        out.flush();
    }

    @Override    
    public final void close()
    {
        // don't do anything, in particular, don't close the parent stream!
    }

    private void checkCapacity(final int increment)
        throws IOException
    {
        if ((written + increment) > limit) {
            throw new IOException( "tried to write too much data" );
        }
        written += increment;
    }
}
