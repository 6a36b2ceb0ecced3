package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.format.binary.records.base.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.records.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.records.base.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container of recordType 1041. A new one starts with a single ContainerAtom(2) child, and
 * hyperlinkAtom stays null until parsing.
 */
public final class HyperlinkContainer extends ContainerRecord
{
    private ContainerAtom atom;
    private IntArrayAtom hyperlinkAtom;

    public HyperlinkContainer() {
        this.options = 15;
        this.recordType = 1041;
        this.addChild(this.atom = new ContainerAtom(2));
    }

    /**
     * Scans the parsed children for one ContainerAtom and one IntArrayAtom. The last match of each
     * kind is kept, and any other children are kept only in childRecords.
     */
    public HyperlinkContainer(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        this.childRecords = RecordList.parseRecords(data, offset + 8, limit - 8);
        for (int i = 0; i != this.childRecords.length; ++i) {
            if (this.childRecords[i] instanceof ContainerAtom) {
                this.atom = (ContainerAtom)this.childRecords[i];
            }
            else if (this.childRecords[i] instanceof IntArrayAtom) {
                this.hyperlinkAtom = (IntArrayAtom)this.childRecords[i];
            }
        }
    }

    @Override
    public final void writeRecord(final OutputStream outputStream) throws IOException {
        this.writeContainer(this.options, this.recordType, this.childRecords, outputStream);
    }
}
