/*
 * Container record for a mouse interaction, tagged MouseClick for instance 0 and MouseOver for
 * instance 1. Parsing takes the instance from the header and keeps references to the ControlAtom
 * and ContainerAtom children. writeTo serializes the children array, and the action string is
 * never written.
 */
package com.lanrobex.office.powerpoint.interactive;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

public final class InteractiveInfo extends ContainerRecord
{
    private String action;
    private ControlAtom control;
    private ContainerAtom atom;

    public InteractiveInfo(final int masterIndex) {
        // Only instances 0 and 1 get a header and a ControlAtom child; any other value sets
        // nothing here.
        if (masterIndex == 0 || 1 == masterIndex) {
            this.version = 15;
            this.setRecordInstance(masterIndex);
            this.recordType = 4082;
            if (masterIndex == 0) {
                this.action = "MouseClick";
            } else if (1 == masterIndex) {
                this.action = "MouseOver";
            }
            this.control = new ControlAtom();
            this.addChild(this.control);
        }
    }

    public InteractiveInfo(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        // After readHeader, the bits above the low four of version hold the instance. For example,
        // 0x10 gives instance 1, which means MouseOver, and any other instance leaves action null.
        if ((short)(this.version >> 4) == 0) {
            this.action = "MouseClick";
        } else if (1 == (short)(this.version >> 4)) {
            this.action = "MouseOver";
        }
        this.children = RecordList.readRecords(data, offset + 8, limit - 8);
        if (this.children.length > 0) {
            for (int i = 0; i != this.children.length; ++i) {
                if (this.children[i] instanceof ControlAtom) {
                    this.control = (ControlAtom)this.children[i];
                }
                else if (this.children[i] instanceof ContainerAtom) {
                    this.atom = (ContainerAtom)this.children[i];
                }
            }
            return;
        }
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeContainer(this.version, this.recordType, this.children, outputStream);
    }
}
