/*
 * Holds an eight-colour scheme record whose 32-byte body is eight little-endian ints, all placed
 * after an 8-byte header. One constructor builds a new record for list index 1 or 6, and the other
 * parses an existing record from bytes. The getters and colorAt read the values, and writeTo
 * writes them back in the order they were parsed.
 */
package com.lanrobex.office.powerpoint.document;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;

import java.io.IOException;
import java.io.OutputStream;

public final class ColorSchemeAtom extends Record2
{
    /**
     * Parsing, colorAt and writeTo all use these eight fields in the same order, so reordering
     * them in one place misaligns the others.
     */
    int background;
    int text;
    int shadow;
    int titleText;
    int fill;
    int line;
    int accent;
    int hyperlink;

    /**
     * Only indexes 1 and 6 get a header. Index 1 also gets a preset palette, while index 6 keeps
     * every colour at 0.
     */
    public ColorSchemeAtom(final int masterListIndex) {
        if (1 == masterListIndex || 6 == masterListIndex) {
            this.version = 0;
            this.setRecordInstance(masterListIndex);
            this.recordType = 2032;
            this.length = 32;
            if (1 == masterListIndex) {
                this.background = 16777215;
                this.text = 0;
                this.shadow = 8421504;
                this.titleText = 0;
                this.fill = 14934203;
                this.line = 10040115;
                this.accent = 10066176;
                this.hyperlink = 52377;
            }
        }
    }

    public ColorSchemeAtom(final byte[] data, final int offset, final int limit) {
        this.readHeader(data, offset);
        // The body is copied into a 32-byte buffer so the colours sit at offsets 0, 4, … 28;
        // arraycopy throws if fewer than 40 bytes follow offset.
        final byte[] tmp = new byte[32];
        System.arraycopy(data, offset + 8, tmp, 0, tmp.length);
        this.background = LittleEndian.readInt(tmp, 0);
        this.text = LittleEndian.readInt(tmp, 4);
        this.shadow = LittleEndian.readInt(tmp, 8);
        this.titleText = LittleEndian.readInt(tmp, 12);
        this.fill = LittleEndian.readInt(tmp, 16);
        this.line = LittleEndian.readInt(tmp, 20);
        this.accent = LittleEndian.readInt(tmp, 24);
        this.hyperlink = LittleEndian.readInt(tmp, 28);
    }

    public final int getBackground() {
        return this.background;
    }

    public final int getText() {
        return this.text;
    }

    public final int getShadow() {
        return this.shadow;
    }

    public final int getTitleText() {
        return this.titleText;
    }

    public final int getFill() {
        return this.fill;
    }

    public final int getLine() {
        return this.line;
    }

    public final int getAccent() {
        return this.accent;
    }

    public final int getHyperlink() {
        return this.hyperlink;
    }

    /**
     * Index 0 gives background and 7 gives hyperlink; any index outside 0 to 7 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int colorAt(final int index) {
        final int[] colors = { this.background, this.text, this.shadow, this.titleText, this.fill, this.line, this.accent, this.hyperlink };
        return colors[index];
    }

    @Override
    public final void writeTo(final OutputStream outputStream) throws IOException {
        this.writeHeader(outputStream);
        this.writeInt(this.background, outputStream);
        this.writeInt(this.text, outputStream);
        this.writeInt(this.shadow, outputStream);
        this.writeInt(this.titleText, outputStream);
        this.writeInt(this.fill, outputStream);
        this.writeInt(this.line, outputStream);
        this.writeInt(this.accent, outputStream);
        this.writeInt(this.hyperlink, outputStream);
    }
}
