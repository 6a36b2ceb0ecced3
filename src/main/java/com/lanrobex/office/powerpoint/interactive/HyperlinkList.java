/*
 * Container that parses its children and collects the HyperlinkContainer ones, in file order, into
 * a typed array. writeTo still writes every child, whatever its type.
 */
package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

public final class HyperlinkList extends ContainerRecord
{
    private HyperlinkContainer[] hyperlinks;

    public HyperlinkList() {
        this.version = 15;
        this.recordType = 1040;
        // A new list starts with no hyperlinks.
        this.hyperlinks = new HyperlinkContainer[0];
    }

    public HyperlinkList(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        this.children = RecordList.readRecords(data, offset + 8, limit - 8);
        // Children of other types are left out of hyperlinks but stay in children. For example,
        // children [A, H1, B, H2] give hyperlinks [H1, H2].
        final Vector links = new Vector();
        for (int i = 0; i != this.children.length; ++i) {
            if (this.children[i] instanceof HyperlinkContainer) {
                links.add((HyperlinkContainer)this.children[i]);
            }
        }
        this.hyperlinks = (HyperlinkContainer[])links.toArray(new HyperlinkContainer[links.size()]);
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeContainer(this.version, this.recordType, this.children, outputStream);
    }
}
