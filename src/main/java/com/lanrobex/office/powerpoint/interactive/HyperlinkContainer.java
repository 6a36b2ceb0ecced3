/*
 * Container record whose children are parsed from the bytes after its header. Parsing also keeps
 * references to the ContainerAtom and IntArrayAtom children it finds. writeTo serializes the whole
 * children array.
 */
package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

public final class HyperlinkContainer extends ContainerRecord
{
    private ContainerAtom atom;
    private IntArrayAtom hyperlinkAtom;

    public HyperlinkContainer() {
        this.version = 15;
        this.recordType = 1041;
        // A new container has a single ContainerAtom child and no IntArrayAtom.
        this.addChild(this.atom = new ContainerAtom(2));
    }

    public HyperlinkContainer(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        this.children = RecordList.readRecords(data, offset + 8, limit - 8);
        // When several children share a type, the last one wins, because each match overwrites the
        // field.
        for (int i = 0; i != this.children.length; ++i) {
            if (this.children[i] instanceof ContainerAtom) {
                this.atom = (ContainerAtom)this.children[i];
            }
            else if (this.children[i] instanceof IntArrayAtom) {
                this.hyperlinkAtom = (IntArrayAtom)this.children[i];
            }
        }
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeContainer(this.version, this.recordType, this.children, outputStream);
    }
}
