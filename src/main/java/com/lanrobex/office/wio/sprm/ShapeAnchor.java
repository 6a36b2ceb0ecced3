/*
 * Reads one 12-byte anchor record: a short, the int cp, a short and an int shape id, in that
 * order. Only cp is visible to other classes.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;

public final class ShapeAnchor {
	private short fct;
    public int cp;
    private short fcFlags;
    private int shapeId;

    public ShapeAnchor(SectorStreamReader reader) throws IOException {
    	fct = reader.readShort();
        cp = reader.readInt();
        fcFlags = reader.readShort();
        shapeId = reader.readInt();
    }

}
