package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.format.binary.records.base.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.records.base.RecordList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Container of recordType 1040. hyperlinks collects only the HyperlinkContainer children, and
 * other children are written back through childRecords.
 */
public final class HyperlinkList extends ContainerRecord
{
    private HyperlinkContainer[] hyperlinks;

    public HyperlinkList() {
        this.options = 15;
        this.recordType = 1040;
        // A new list has no children, so writing it produces only the container header.
        this.hyperlinks = new HyperlinkContainer[0];
    }

    public HyperlinkList(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        this.childRecords = RecordList.parseRecords(data, offset + 8, limit - 8);
        // This is a raw Vector, so the cast on toArray relies on only HyperlinkContainers being
        // added.
        final Vector links = new Vector();
        for (int i = 0; i != this.childRecords.length; ++i) {
            if (this.childRecords[i] instanceof HyperlinkContainer) {
                links.add((HyperlinkContainer)this.childRecords[i]);
            }
        }
        this.hyperlinks = (HyperlinkContainer[])links.toArray(new HyperlinkContainer[links.size()]);
    }

    @Override
    public final void writeRecord(final OutputStream outputStream) throws IOException {
        this.writeContainer(this.options, this.recordType, this.childRecords, outputStream);
    }
}
