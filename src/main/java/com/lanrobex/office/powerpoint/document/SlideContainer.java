/*
 * Slide container record that either builds a default child set or parses its children from bytes,
 * keeping typed references to the children it recognises. writeTo emits only the children array,
 * so the typed fields and otherRecords are views on it, not extra output. The getters return null
 * for any kind a parsed container lacked.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.h.a.a.atoms.BinaryBlobAtom;
import com.lanrobex.office.powerpoint.h.a.a.atoms.BlobRecordC;
import com.lanrobex.office.powerpoint.h.a.a.atoms.GroupContainerRecord;
import com.lanrobex.office.powerpoint.h.a.a.atoms.IndexAtom;
import com.lanrobex.office.powerpoint.h.a.a.atoms.IntShortsAtom;
import com.lanrobex.office.powerpoint.h.a.a.atoms.IntValueAtomB;
import com.lanrobex.office.powerpoint.h.a.a.atoms.OpaqueBytesAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.records.containers.info.SlideInfo;
import com.lanrobex.office.powerpoint.format.binary.records.containers.tags.ProgTagsContainer;
import com.lanrobex.office.powerpoint.format.binary.records.containers.tags.ExternalStorageRef;
import com.lanrobex.office.powerpoint.interactive.MouseAction;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Container for the records of a slide, recordType 1006 and options 15. It keeps typed
 * references to the children it recognises, and writeRecord emits childRecords unchanged.
 */
public final class SlideContainer extends ContainerRecord
{
    /**
     * In the parsing constructor these point at elements of children itself, so changing such an
     * object changes what writeTo writes.
     */
    private SlideAtom slideAtom;
    private ProgTagsContainer progTags;
    private MouseAction interactiveAtom;
    private SlideInfo slideInfo;
    private GroupContainerRecord groupContainer;
    private ContainerAtom containerAtom;
    private InteractiveContainer interactiveInfo;
    private ColorSchemeAtom colorScheme;
    /**
     * Holds the children of the extra atom kinds listed in the parsing constructor, in file order.
     * It is an empty array, not null, for a new container.
     */
    private RecordList[] otherRecords;

    /**
     * Builds a new container with default children. The interactive child is inserted before the
     * color scheme, and the programmable tags are added last.
     */
    public SlideContainer()
    {
        version = 15;
        recordType = 1006;
        // The slide atom goes in first, ahead of the drawing, colour scheme and tags.
        slideAtom = new SlideAtom(0);
        addChild(slideAtom);
        // An instance 1 drawing with an empty body, so it has no shapes and its accessors return
        // null.
        interactiveInfo = new InteractiveContainer(1);
        addChild(interactiveInfo);
        colorScheme = new ColorSchemeAtom(1);
        // The color scheme must come directly after interactiveInfo, so it is placed relative to
        // that child rather than appended.
        insertChildAfter(colorScheme, interactiveInfo);
        progTags = new ProgTagsContainer();
        // The external storage ref carries a RecordPairAtom as its payload. The pair values below
        // are written as given.
        ExternalStorageRef externalStorage = new ExternalStorageRef("___PPT10");
        RecordPairAtom recordPair = new RecordPairAtom();
        recordPair.colorPair.second = 387763120;
        recordPair.colorPair.first = 30308030;
        externalStorage.setData(recordPair);
        // The external storage ref is nested inside progTags, not added to this container
        // directly.
        progTags.addChild(externalStorage);
        addChild(progTags);
        // Empty rather than null, matching the parsing constructor, which always builds an array.
        otherRecords = new RecordList[0];
    }

    /**
     * Parses a container starting at offset, where the first 8 bytes are the header. Each child is
     * matched against the known kinds in order, and a later child of the same kind replaces an
     * earlier one.
     */
    public SlideContainer(final byte[] data, final int offset, final int limit)
    {
        this.readHeader(data, offset);
        // limit counts the 8-byte header, so the children are read from the limit - 8 bytes after
        // it. A limit of 100, say, reads 92 bytes from offset + 8.
        this.children = RecordList.readRecords(data, offset + 8, limit - 8);
        final ArrayList<RecordList> othersVector = new ArrayList<RecordList>();
        // The checks run in order and the first match decides, so a record matching an earlier
        // kind never reaches a later branch or otherRecords.
        for (int i = 0; i != this.children.length; ++i) {
            if (this.children[i] instanceof SlideAtom) {
                this.slideAtom = (SlideAtom)this.children[i];
            }
            else if (this.children[i] instanceof MouseAction) {
                this.interactiveAtom = (MouseAction)this.children[i];
            }
            else if (this.children[i] instanceof SlideInfo) {
                this.slideInfo = (SlideInfo)this.children[i];
            }
            else if (this.children[i] instanceof GroupContainerRecord) {
                this.groupContainer = (GroupContainerRecord)this.children[i];
            }
            else if (this.children[i] instanceof InteractiveContainer) {
                this.interactiveInfo = (InteractiveContainer)this.children[i];
            }
            else if (this.children[i] instanceof ColorSchemeAtom) {
                this.colorScheme = (ColorSchemeAtom)this.children[i];
            }
            else if (this.children[i] instanceof ContainerAtom) {
                this.containerAtom = (ContainerAtom)this.children[i];
            }
            // instance 0 with record type 5000 is the programmable tags
            else if ((short)(this.children[i].version >> 4) == 0 && 5000 == this.children[i].recordType) {
                // In the condition above, version >> 4 drops the low 4 bits and leaves the
                // instance, so version 15 gives 0. The cast assumes readRecords built a
                // ProgTagsContainer for such a record; any other class throws ClassCastException.
                this.progTags = (ProgTagsContainer)this.children[i];
            } else {

                // other known record kinds are collected separately

                if		(this.children[i] instanceof BlobRecordC) {
                    othersVector.add((BlobRecordC)this.children[i]);
                } else if		(this.children[i] instanceof OpaqueBytesAtom) {
                    othersVector.add((OpaqueBytesAtom)this.children[i]);
                } else if		(this.children[i] instanceof IndexAtom) {
                    othersVector.add((IndexAtom)this.children[i]);
                } else if		(this.children[i] instanceof GroupContainerRecord) {
                    othersVector.add((GroupContainerRecord)this.children[i]);
                } else if		(this.children[i] instanceof IntValueAtomB) {
                    othersVector.add((IntValueAtomB)this.children[i]);
                } else if		(this.children[i] instanceof BinaryBlobAtom) {
                    othersVector.add((BinaryBlobAtom)this.children[i]);
                }
                else if (this.children[i] instanceof IntShortsAtom) {
                    othersVector.add((IntShortsAtom)this.children[i]);
                }
            }
        }
        // Fields for kinds that were absent stay null. Children that match no listed kind are left
        // out of otherRecords but are still in childRecords.
        this.otherRecords = othersVector.toArray(new RecordList[othersVector.size()]);
    }

    /**
     * Like the getters below, returns null when a parsed container had no child of this kind.
     */
    public final SlideAtom getSlideAtom() {
        return this.slideAtom;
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
    public final void writeTo(final OutputStream outputStream) throws IOException {
        // Only children is written, with the stored version and type, so otherRecords and the
        // typed fields add nothing to the output.
        this.writeContainer(this.version, this.recordType, this.children, outputStream);
    }
}
