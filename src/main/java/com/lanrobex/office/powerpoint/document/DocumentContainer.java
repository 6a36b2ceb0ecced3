package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.h.a.a.atoms.BinaryBlobAtom;
import com.lanrobex.office.powerpoint.h.a.a.atoms.BlobRecordC;
import com.lanrobex.office.powerpoint.h.a.a.atoms.GroupContainerRecord;
import com.lanrobex.office.powerpoint.h.a.a.atoms.IndexAtom;
import com.lanrobex.office.powerpoint.h.a.a.atoms.IntShortsAtom;
import com.lanrobex.office.powerpoint.h.a.a.atoms.IntValueAtomB;
import com.lanrobex.office.powerpoint.h.a.a.atoms.OpaqueBytesAtom;
import com.lanrobex.office.powerpoint.format.binary.records.base.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.records.base.ContainerBase;
import com.lanrobex.office.powerpoint.format.binary.records.base.RecordList;
import com.lanrobex.office.powerpoint.format.binary.records.containers.info.SlideInfo;
import com.lanrobex.office.powerpoint.format.binary.records.containers.tags.DocumentAtom;
import com.lanrobex.office.powerpoint.format.binary.records.containers.tags.ExternalStorageRef;
import com.lanrobex.office.powerpoint.interactive.MouseAction;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Container for the document-level records, recordType 1006 and options 15. It keeps typed
 * references to the children it recognises, and writeRecord emits childRecords unchanged.
 */
public final class DocumentContainer extends ContainerBase
{
    private Environment2 environment;
    private DocumentAtom documentAtom;
    private MouseAction interactiveAtom;
    private SlideInfo slideInfo;
    private GroupContainerRecord groupContainer;
    private ContainerAtom containerAtom;
    private InteractiveContainer interactiveInfo;
    private ColorSchemeAtom colorScheme;
    private RecordList[] otherRecords;

    /**
     * Builds a new container with default children. The interactive child is inserted before the
     * color scheme, and the document atom is added last.
     */
    public DocumentContainer()
    {
        options = 15;
        recordType = 1006;
        environment = new Environment2(0);
        addChild(environment);
        interactiveInfo = new InteractiveContainer(1);
        addChild(interactiveInfo);
        colorScheme = new ColorSchemeAtom(1);
        // The color scheme must come directly after interactiveInfo, so it is placed relative to
        // that child rather than appended.
        addChildAfter(colorScheme, interactiveInfo);
        documentAtom = new DocumentAtom();
        // The external storage ref carries a RecordPairAtom as its payload. The pair values below
        // are written as given.
        ExternalStorageRef externalStorage = new ExternalStorageRef("___PPT10");
        RecordPairAtom recordPair = new RecordPairAtom();
        recordPair.colorPair.second = 387763120;
        recordPair.colorPair.first = 30308030;
        externalStorage.setData(recordPair);
        documentAtom.addChild(externalStorage);
        addChild(documentAtom);
        otherRecords = new RecordList[0];
    }

    /**
     * Parses a container starting at offset, where the first 8 bytes are the header. Each child is
     * matched against the known kinds in order, and a later child of the same kind replaces an
     * earlier one.
     */
    public DocumentContainer(final byte[] data, final int offset, final int limit)
    {
        this.readHeader(data, offset);
        this.childRecords = RecordList.parseRecords(data, offset + 8, limit - 8);
        final ArrayList<RecordList> othersVector = new ArrayList<RecordList>();
        for (int i = 0; i != this.childRecords.length; ++i) {
            if (this.childRecords[i] instanceof Environment2) {
                this.environment = (Environment2)this.childRecords[i];
            }
            else if (this.childRecords[i] instanceof MouseAction) {
                this.interactiveAtom = (MouseAction)this.childRecords[i];
            }
            else if (this.childRecords[i] instanceof SlideInfo) {
                this.slideInfo = (SlideInfo)this.childRecords[i];
            }
            else if (this.childRecords[i] instanceof GroupContainerRecord) {
                this.groupContainer = (GroupContainerRecord)this.childRecords[i];
            }
            else if (this.childRecords[i] instanceof InteractiveContainer) {
                this.interactiveInfo = (InteractiveContainer)this.childRecords[i];
            }
            else if (this.childRecords[i] instanceof ColorSchemeAtom) {
                this.colorScheme = (ColorSchemeAtom)this.childRecords[i];
            }
            else if (this.childRecords[i] instanceof ContainerAtom) {
                this.containerAtom = (ContainerAtom)this.childRecords[i];
            }
            // instance 0 with record type 5000 is the document atom
            else if ((short)(this.childRecords[i].options >> 4) == 0 && 5000 == this.childRecords[i].recordType) {
                this.documentAtom = (DocumentAtom)this.childRecords[i];
            } else {

                // other known record kinds are collected separately

                if		(this.childRecords[i] instanceof BlobRecordC) {
                    othersVector.add((BlobRecordC)this.childRecords[i]);
                } else if		(this.childRecords[i] instanceof OpaqueBytesAtom) {
                    othersVector.add((OpaqueBytesAtom)this.childRecords[i]);
                } else if		(this.childRecords[i] instanceof IndexAtom) {
                    othersVector.add((IndexAtom)this.childRecords[i]);
                } else if		(this.childRecords[i] instanceof GroupContainerRecord) {
                    othersVector.add((GroupContainerRecord)this.childRecords[i]);
                } else if		(this.childRecords[i] instanceof IntValueAtomB) {
                    othersVector.add((IntValueAtomB)this.childRecords[i]);
                } else if		(this.childRecords[i] instanceof BinaryBlobAtom) {
                    othersVector.add((BinaryBlobAtom)this.childRecords[i]);
                }
                else if (this.childRecords[i] instanceof IntShortsAtom) {
                    othersVector.add((IntShortsAtom)this.childRecords[i]);
                }
            }
        }
        // Fields for kinds that were absent stay null. Children that match no listed kind are left
        // out of otherRecords but are still in childRecords.
        this.otherRecords = othersVector.toArray(new RecordList[othersVector.size()]);
    }

    public final Environment2 getEnvironment() {
        return this.environment;
    }

    public final SlideInfo getDocumentInfo() {
        return this.slideInfo;
    }

    public final InteractiveContainer getInteractiveInfo() {
        return this.interactiveInfo;
    }

    public final ColorSchemeAtom getColorScheme() {
        return this.colorScheme;
    }

    @Override
    public final void writeRecord(final OutputStream outputStream) throws IOException {
        this.writeContainer(this.options, this.recordType, this.childRecords, outputStream);
    }
}
