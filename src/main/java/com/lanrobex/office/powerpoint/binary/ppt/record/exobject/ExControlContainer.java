/*
 * Container record whose children are parsed generically by RecordList. The parsing constructor
 * then scans them to keep direct references to the ExAtom and ContainerAtom children. writeTo
 * writes the children list, not those references.
 */
package com.lanrobex.office.powerpoint.binary.ppt.record.exobject;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Container record holding an ExAtom and an optional ContainerAtom.
 */
public final class ExControlContainer extends ContainerRecord
{

    public ExControlContainer()
    {
        // A new container holds only an ExAtom; linkAtom stays null until a parsed record supplies
        // one.
        version = 15;
        recordType = 4101;
        controlAtom = new ExAtom();
        addChild(controlAtom);
    }

    public ExControlContainer(byte[] source, int start, int recordLength)
    {
        byte[] bs = source;
        int i = start;
        readHeader(bs, i);
        // recordLength includes the 8-byte header, so only the remaining body bytes are parsed as
        // children.
        this.children = RecordList.readRecords(source, start + 8, recordLength - 8);

        if (this.children.length > 0)
        {
            // If several children share a type, the last one wins; a missing child leaves its
            // field null.
            for (int i1 = 0; i1 != this.children.length; i1++)
            {
                if (this.children[i1] instanceof ExAtom)
                {
                    this.controlAtom = (ExAtom) this.children[i1];
                }
                else if (children[i1] instanceof ContainerAtom)
                {
                    this.linkAtom = (ContainerAtom) this.children[i1];
                }
            }
        }
    }

    private ExAtom controlAtom;
    private ContainerAtom linkAtom;

    @Override
    public final void writeTo(OutputStream out) throws IOException
    {
        writeContainer(super.version, super.recordType, this.children, out);
    }
}
