/*
 * Walks the bytes of a loaded SectorBlock buffer as characters, either one or two bytes each.
 * Callers first load a piece with start, which also fixes the width, or with restart, which keeps
 * the width already set. They then bound the window with setLimit or seek and loop on currentChar
 * and advance until atEnd. Positions are absolute, and the buffer index is always position -
 * offset. limit is a byte count measured from offset.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

import junit.framework.Assert;

public final class CompressedCharReader extends SectorBlock {
    private int limit;
    /**
     * Starts at the superclass offset, and start and restart reset it after every load.
     */
    private int position = this.offset;
    private int step = 1;
    // Windows-1252 characters for the bytes 0x80-0x9F
    private static final char[] HIGH_CHARS = new char[32];

    public CompressedCharReader() {
        this(0, false);
    }

    /**
     * Both arguments are ignored, so every instance starts at block offset 0 with one-byte steps.
     */
    private CompressedCharReader(int start, boolean compressed) {
        super(0);
    }

    public final void start(SectorStreamReader input, int pieceOffset, boolean unicode) throws IOException {
        super.load(input, pieceOffset);
        this.step = (unicode ? 2 : 1);
        this.position = this.offset;
    }

    /**
     * The previous step is kept, so a reader started in one-byte mode stays in one-byte mode.
     */
    public final void restart(SectorStreamReader input, int pieceOffset) throws IOException {
        super.load(input, pieceOffset);
        this.position = this.offset;
    }

    public final void setLimit(int count) {
        // The limit is clipped to the bytes actually loaded. For example, two-byte mode with count
        // 300 asks for 600 bytes, but with 512 bytes loaded the limit is 512.
        this.limit = Math.min(this.bytesRead, this.step * count);
    }

    public final void seek(int pos, int count) {
        // Throws IllegalArgumentException when pos lies beyond the loaded bytes.
        com.google.common.base.Preconditions.checkArgument(pos - offset <= this.bytesRead);
        // pos - offset turns the absolute position into a window offset before the count is added.
        // With offset 1000, pos 1010, two-byte mode and count 5, the limit is 20, so reading ends
        // at 1020.
        this.limit = Math.min(this.bytesRead, (pos - offset) + (this.step *
                count));
        this.position = pos;
    }

    /**
     * True while the piece being read is stored as UTF-16.
     */
    public final boolean isUnicode() {
        return this.step == 2;
    }

    public final char currentChar() {
        // Reading at or past the limit fails the JUnit assertion instead of returning a character.
        Assert.assertTrue(this.position < this.offset +
                this.limit);
        if (this.step == 2)
            return (char) ByteUtil.getUnsignedShort(this.buffer,
                    this.position - this.offset);
        else {
            // For example, byte 0x85 reads as -123, fails the test below and uses table entry 5,
            // while 0xE9 reads as -23 and masks straight to U+00E9.
            int value = this.buffer[this.position - this.offset];
            // bytes below 0xA0 and above 0x7F are looked up in the table
            if (value >= -96)
                return (char) (value & 0xff);
            else
                return HIGH_CHARS[value + 128];
        }
    }

    public final int advance() {
        this.position += this.step;
        return this.position;
    }

    public final boolean atEnd() {
        // The test is exact equality, so the position must land on the limit exactly; step only
        // through advance.
        return this.position == this.offset + this.limit;
    }

    static {
        HIGH_CHARS[0] = '\u20AC';
        HIGH_CHARS[1] = '\u0081';
        HIGH_CHARS[2] = '\u201A';
        HIGH_CHARS[3] = '\u0192';
        HIGH_CHARS[4] = '\u201E';
        HIGH_CHARS[5] = '\u2026';
        HIGH_CHARS[6] = '\u2020';
        HIGH_CHARS[7] = '\u2021';
        HIGH_CHARS[8] = '\u02C6';
        HIGH_CHARS[9] = '\u2030';
        HIGH_CHARS[10] = '\u0160';
        HIGH_CHARS[11] = '\u2039';
        HIGH_CHARS[12] = '\u0152';
        HIGH_CHARS[13] = '\u008D';
        HIGH_CHARS[14] = '\u017D';
        HIGH_CHARS[15] = '\u008F';
        HIGH_CHARS[16] = '\u0090';
        HIGH_CHARS[17] = '\u2018';
        HIGH_CHARS[18] = '\u2019';
        HIGH_CHARS[19] = '\u201C';
        HIGH_CHARS[20] = '\u201D';
        HIGH_CHARS[21] = '\u2022';
        HIGH_CHARS[22] = '\u2013';
        HIGH_CHARS[23] = '\u2014';
        HIGH_CHARS[24] = '\u02DC';
        HIGH_CHARS[25] = '\u2122';
        HIGH_CHARS[26] = '\u0161';
        HIGH_CHARS[27] = '\u203A';
        HIGH_CHARS[28] = '\u0153';
        HIGH_CHARS[29] = '\u009D';
        HIGH_CHARS[30] = '\u017E';
        HIGH_CHARS[31] = '\u0178';
    }
}
