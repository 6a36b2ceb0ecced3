/*
 * A concrete AbstractFib with no fields of its own: the reading constructor passes the stream and
 * version to the superclass, and the no-argument constructor reads nothing.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.office.wio.fib.FibHeader;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class FibBase extends AbstractFib {
    public FibBase() throws IOException {
    }

    public FibBase(SectorStreamReader input, FibHeader.FibVersion v) throws IOException {
        super(input, v);
    }
}
