/*
 * Keeps the 24-byte payload of a slide atom as raw fields. The parsing constructor reads them at
 * fixed offsets, the accessors test single bits of flags, and writeTo emits the fields in the
 * order they were read.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Slide atom, recordType 1007, the first child of a slide, notes or master container: the layout
 * type, the eight placeholder types, the master and notes ids and the flags that say whether the
 * master's shapes, colour scheme and background are used. 24 bytes follow the header.
 */
public final class SlideAtom extends Record2
{
    private int layoutType;
    private final byte[] placeholderTypes = new byte[8];
    private int masterId;
    private int notesId;
    private short flags;
    private short reserved;

    /**
     * A new atom follows the master in everything (its objects, scheme and background).
     */
    public SlideAtom(final int instance) {
        this.version = 2;
        this.setRecordInstance(instance);
        this.recordType = 1007;
        // 24 = 4 (layout) + 8 (placeholder bytes) + 4 + 4 (ids) + 2 + 2 (flags and reserved). The
        // other fields keep their zero defaults.
        this.length = 24;
        // 7 sets bits 0, 1 and 2, so isVisible and usesMasterBackground are true and
        // hidesMasterShapes is false.
        this.flags = 7;
    }

    public SlideAtom(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        // Fields sit at fixed offsets from offset + 8 to offset + 31, so data must hold all 32
        // bytes from offset.
        this.layoutType = LittleEndian.readInt(data, offset + 8);
        System.arraycopy(data, offset + 12, this.placeholderTypes, 0, 8);
        this.masterId = LittleEndian.readInt(data, offset + 20);
        this.notesId = LittleEndian.readInt(data, offset + 24);
        this.flags = LittleEndian.readShort(data, offset + 28);
        this.reserved = LittleEndian.readShort(data, offset + 30);
    }

    /** The slide id of the master (or the layout master) the slide follows. */
    public final int getMasterRefId() {
        return this.masterId;
    }

    /** The slide id of the slide's notes page, 0 when it has none. */
    public final int getNotesRefId() {
        return this.notesId;
    }

    public final int getLayoutType() {
        return this.layoutType;
    }

    /**
     * fMasterBackground: the slide shows the master's background instead of its own.
     */
    public final boolean usesMasterBackground() {
        // Tests bit 2 (value 4): flags 5 gives true, flags 3 gives false.
        return (this.flags & 4) != 0;
    }

    /**
     * fMasterObjects clear: the master's shapes are not drawn on this slide.
     */
    public final boolean hidesMasterShapes() {
        // Always the inverse of isVisible; both read bit 0.
        return (this.flags & 1) == 0;
    }

    /**
     * Whether the master's shapes are drawn on this slide (fMasterObjects).
     */
    public final boolean isVisible() {
        return (this.flags & 1) != 0;
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        // Uses the same order and widths the parsing constructor reads, reserved included, so a
        // parsed atom is written back unchanged.
        this.writeHeader(outputStream);
        this.writeInt(this.layoutType, outputStream);
        outputStream.write(this.placeholderTypes);
        this.writeInt(this.masterId, outputStream);
        this.writeInt(this.notesId, outputStream);
        this.writeShort(this.flags, outputStream);
        this.writeShort(this.reserved, outputStream);
    }
}
