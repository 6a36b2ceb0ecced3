/*
 * A PlcList whose items are PositionEntry records, each read by readItem through parseEntry;
 * getEntrySize reports 4 to the base class.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class DocumentVariableTable extends PlcList {
    @Override
    protected final Object readItem(SectorStreamReader input) throws IOException {
        return parseEntry(input);
    }

    public DocumentVariableTable() {
    }

    public DocumentVariableTable(SectorStreamReader inputStream, int sizeInBytes) throws IOException {
        super(inputStream, sizeInBytes);
    }

    @Override
    public final int getEntrySize() {
        return 4;
    }

    /**
     * Synchronized on the table, so concurrent readItem calls on one instance read their entries
     * one at a time.
     */
    private synchronized PositionEntry parseEntry(SectorStreamReader source) throws IOException {
        return new PositionEntry(source);
    }
}
