/*
 * A PlcList whose items are NamedRange records, each with a name of up to nine characters plus
 * start and end values, and with linear lookups by position and by end value.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class FontTable extends PlcList {
    @Override
    protected final Object readItem(SectorStreamReader input) throws IOException {
        return parseEntry(input);
    }

    public FontTable() {
    }

    public FontTable(SectorStreamReader inputStream, int sizeInBytes) throws IOException {
        super(inputStream, sizeInBytes);
    }

    /**
     * Scans in order and returns the first matching index, or -1 when nothing matches.
     */
    public final int indexOfPosition(int position) {
        for (int i = 0; i < this.positions.size(); i++)
            if (this.positions.get(i) == position)
                return i;
        return -1;
    }

    public final int indexOfEntry(int endMark) {
        for (int i = 0; i < this.items.size(); i++)
            if (((NamedRange) this.items.get(i)).end == endMark)
                return i;
        return -1;
    }

    @Override
    public final int getEntrySize() {
        return 30;
    }

    private synchronized NamedRange parseEntry(SectorStreamReader source) throws IOException {
        NamedRange entry = new NamedRange();
        char[] nameChars = new char[9];
        int extRecLen = source.readUnsignedInt();
        for (int i = 0; i < nameChars.length; i++)
            nameChars[i] = source.readChar();
        // All nine characters are always read so the stream stays aligned; extRecLen only sets how
        // many are kept. For example, 5 keeps the first five, and any value above 9 keeps all
        // nine.
        entry.name = new String(nameChars, 0, Math.min(extRecLen, 9));
        entry.start = source.readUnsignedInt();
        // Four bytes between start and end are skipped.
        source.seek(SeekModes.SeekOrigin.current, 4L);
        entry.end = source.readInt();
        return entry;
    }
}
