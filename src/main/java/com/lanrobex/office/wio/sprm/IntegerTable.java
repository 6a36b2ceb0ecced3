/*
 * A Plc that also reads getCount() ints into values, starting where the superclass constructor
 * leaves the stream. The no-argument form starts with an empty list.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.collections.IntList;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class IntegerTable extends Plc {
    public IntList values;

    public IntegerTable() {
        this.values = new IntList();
    }

    public IntegerTable(SectorStreamReader inputStream, int sizeInBytes) throws IOException {
        super(inputStream, sizeInBytes);
        this.values = new IntList();
        for (int i = 0; i < getCount(); i++)
            this.values.add(inputStream.readInt());
    }

    @Override
    public final int getEntrySize() {
        return 4;
    }
}
