/*
 * Container pairing an ExAtom with an ExOleLinkAtom. When built new it adds both; when parsed it
 * reads its children through RecordList and keeps the last child of each type. writeTo writes the
 * children list, so child order and any extra children come from that list.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.exobject;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

public final class ExOleLinkContainer extends ContainerRecord
{

    public ExOleLinkContainer()
    {
        version = 15;
        recordType = 4111;
        controlAtom = new ExAtom();
        addChild(controlAtom);
        linkAtom = new ExOleLinkAtom();
        // Inserting after controlAtom makes the written order ExAtom first, then ExOleLinkAtom.
        insertChildAfter(linkAtom, controlAtom);
    }

    public ExOleLinkContainer(byte[] source, int start, int recordLength)
    {
        byte[] bs = source;
        int i = start;
        readHeader(bs, i);
        // recordLength counts the 8-byte header, hence start + 8 and recordLength - 8.
        this.children = RecordList.readRecords(source, start + 8, recordLength - 8);

        if (this.children.length > 0)
        {
            for (int i1 = 0; i1 != this.children.length; i1++)
            {
                if (this.children[i1] instanceof ExAtom)
                {
                    this.controlAtom = (ExAtom) this.children[i1];
                }
                else if (children[i1] instanceof ExOleLinkAtom)
                {
                    this.linkAtom = (ExOleLinkAtom) this.children[i1];
                }
            }
        }
    }

    private ExAtom controlAtom;
    private ExOleLinkAtom linkAtom;

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        writeContainer(super.version, super.recordType, this.children, out);
    }
}
