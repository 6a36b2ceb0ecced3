/*
 * A Plc with nothing added; both constructors only forward to the superclass.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class SizedPlc extends Plc {
    public SizedPlc() {
    }

    public SizedPlc(SectorStreamReader inputStream, int unusedSize) throws IOException {
        super(inputStream, unusedSize);
    }
}
