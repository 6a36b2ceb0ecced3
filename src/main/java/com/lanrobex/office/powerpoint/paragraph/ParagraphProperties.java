/*
 * Holds one paragraph formatting record: a 32-bit little-endian presence mask followed by the
 * optional fields whose mask bits are set, in a fixed order. The byte-array constructor and read
 * parse that layout, advancing a cursor past each present field, and write emits the fields in the
 * same order. Each setter stores its value and sets the matching mask bit, which is what makes
 * write emit it. The setters for alignment, line spacing and bullet color also set a bit in the
 * flags word. Several getters and has-methods read a field or bit that differs from their name, so
 * go by the field each one reads.
 */
package com.lanrobex.office.powerpoint.paragraph;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.ppt.format.model.color.Color;

/**
 * Fields are public and can be assigned directly, but doing so does not update presenceMask the
 * way the setters do.
 */
public final class ParagraphProperties {
    /**
     * Flags word, tested bit by bit by isBulletOn, isBulletFontUsed, isBulletColorUsed and
     * isBulletSizeUsed (bits 0x01 to 0x08). It is stored whenever any of mask bits 0x01 to 0x08 is
     * set.
     */
    private short flags;
    public short bulletChar;
    public short alignment;
    public Color bulletColor;
    public short lineSpacing;
    public short indent;
    public short bulletSize;
    public short rightMargin;
    public short spaceWithinLine;
    public short leftMargin;
    public short defaultTab;
    public short autoNumber;
    /**
     * Stored under mask bit 0x100000 as a short count followed by one position short and one type
     * short per entry.
     */
    public PairArray tabStops;
    public short indentPosition;
    /**
     * A single short wrapped in BitFlags, stored when any of mask bits 0x20000, 0x40000 or 0x80000
     * is set. isBulletText, isLatinFont and isEastFont dereference it, so they throw
     * NullPointerException if it was never set.
     */
    public BitFlags bulletAutoNumber;
    // bit mask telling which optional fields are stored in the record
    int presenceMask;
    /**
     * Last field of the record, under mask bit 0x200000; its bit 0x01 is what hasBullet tests.
     */
    public short bulletFlags;

    /**
     * Starts with mask 0 and every field at its default, so write emits only the mask until
     * setters are called.
     */
    public ParagraphProperties(){

    }

    /**
     * Parses the same layout as read but returns no length. It does not advance past the final
     * bulletFlags short, since nothing follows it.
     */
    public ParagraphProperties(byte[] data, int start) {
        this.presenceMask = LittleEndian.readInt(data, start);
        start += 4;
        // One flags short covers four mask bits: it is read once if any of 0x01, 0x02, 0x04 or
        // 0x08 is set, not once per bit.
        boolean hasP0Mask = hasFlag(1), hasP1Mask = hasFlag(2), hasP2Mask = hasFlag(4), hasP3Mask = hasFlag(8);
        if (hasP0Mask || hasP1Mask || hasP2Mask || hasP3Mask) {
            flags = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x80)) {
            bulletChar = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x10)) {
            alignment = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x40)) {
            lineSpacing = LittleEndian.readShort(data, start);
            start += 2;
        }
        // The color is the only four-byte field. Its raw bytes are copied and handed to Color, and
        // System.arraycopy throws if fewer than four bytes remain.
        if (hasFlag(0x20)) {
            byte bulletColorArray[] = new byte[4];
            System.arraycopy(data, start, bulletColorArray, 0, 4);
            start += 4;
            bulletColor = new Color(bulletColorArray);
        }

        // optional
        if (hasFlag(0x0800)) {
            // Stream order does not follow bit order. After the color come 0x0800, 0x1000, 0x2000
            // and 0x4000, then 0x0100 and 0x0400, and write keeps this same order.
            indent = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x1000)) {
            bulletSize = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x2000)) {
            rightMargin = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x4000)) {
            spaceWithinLine = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x0100)) {
            leftMargin = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x0400)) {
            indentPosition = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x8000)) {
            defaultTab = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x100000)) {
            short count;
            count = LittleEndian.readShort(data, start);
            start += 2;
            // The count is clamped before the array is sized. A negative count gives no tabs, and
            // an oversized one is cut to what the remaining bytes can hold.
            count = tabCount(count, data, start);
            ShortPair[] tabs = new ShortPair[count];
            for (int i = 0; i != count; i++) {
                short tabPosition = LittleEndian.readShort(data, start);
                start += 2;
                short tabType = LittleEndian.readShort(data, start);
                start += 2;
                tabs[i] = new ShortPair(tabPosition, tabType);
            }
            tabStops = new PairArray(count, tabs);
        }

        // optional
        if (hasFlag(0x10000)) {
            autoNumber = LittleEndian.readShort(data, start);
            start += 2;
        }
        // As with the flags word, three mask bits share one short, which is read once if any of
        // them is set.
        boolean hasP14Mask = hasFlag(0x20000), hasP23Mask = hasFlag(0x40000), hasP24Mask = hasFlag(0x80000);
        if (hasP14Mask || hasP23Mask || hasP24Mask) {
            bulletAutoNumber = new BitFlags(LittleEndian.readShort(data, start));
            start += 2;
        }

        // optional
        if (hasFlag(0x200000)) {
            bulletFlags = LittleEndian.readShort(data, start);
        }
    }

    /**
     * Parses like the byte-array constructor but also advances past bulletFlags and returns the
     * bytes consumed. Example: mask 0x580 reads the 4-byte mask, then bulletChar, leftMargin and
     * indentPosition, and returns 10.
     */
    public int read(byte[] data, int start) {
        int originalStart = start;

        // Fields whose bits are clear in the new mask keep whatever values they held before this
        // call.
        this.presenceMask = LittleEndian.readInt(data, start);
        start += 4;
        boolean hasP0Mask = hasFlag(1), hasP1Mask = hasFlag(2), hasP2Mask = hasFlag(4), hasP3Mask = hasFlag(8);
        if (hasP0Mask || hasP1Mask || hasP2Mask || hasP3Mask) {
            flags = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x80)) {
            bulletChar = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x10)) {
            alignment = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x40)) {
            lineSpacing = LittleEndian.readShort(data, start);
            start += 2;
        }
        if (hasFlag(0x20)) {
            byte bulletColorArray[] = new byte[4];
            System.arraycopy(data, start, bulletColorArray, 0, 4);
            start += 4;
            bulletColor = new Color(bulletColorArray);
        }

        // optional
        if (hasFlag(0x0800)) {
            indent = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x1000)) {
            bulletSize = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x2000)) {
            rightMargin = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x4000)) {
            spaceWithinLine = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x0100)) {
            leftMargin = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x0400)) {
            indentPosition = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x8000)) {
            defaultTab = LittleEndian.readShort(data, start);
            start += 2;
        }

        // optional
        if (hasFlag(0x100000)) {
            short count;
            count = LittleEndian.readShort(data, start);
            start += 2;
            count = tabCount(count, data, start);
            ShortPair[] tabs = new ShortPair[count];
            int i = 0;
            while ( i != count) {
                short tabPosition = LittleEndian.readShort(data, start);
                start += 2;
                short tabType = LittleEndian.readShort(data, start);
                start += 2;
                tabs[i] = new ShortPair(tabPosition, tabType);
                i++;
            }
            tabStops = new PairArray(count, tabs);
        }

        // optional
        if (hasFlag(0x10000)) {
            autoNumber = LittleEndian.readShort(data, start);
            start += 2;
        }
        boolean hasP14Mask = hasFlag(0x20000), hasP23Mask = hasFlag(0x40000), hasP24Mask = hasFlag(0x80000);
        if (hasP14Mask || hasP23Mask || hasP24Mask) {
            bulletAutoNumber = new BitFlags(LittleEndian.readShort(data, start));
            start += 2;
        }

        // optional
        if (hasFlag(0x200000)) {
            bulletFlags = LittleEndian.readShort(data, start);
            start += 2;
        }
        return start - originalStart ;
    }

    /**
     * True if any bit of flag is set, so a multi-bit argument asks whether any, not all, of those
     * bits are present.
     */
    public final boolean hasFlag(int flag) {
        return (this.presenceMask & flag) != 0;
    }

    // limits a stored tab count to the number of tab entries the data can hold
    private static short tabCount(short count, byte[] data, int start) {
        if (count < 0) {
            return 0;
        }
        // Each entry takes 4 bytes, so a count of 10 with 20 bytes left gives 5. When start is
        // past the end, the division is negative and max makes it 0.
        int available = Math.max(0, (data.length - start) / 4);
        return (short) Math.min(count, available);
    }

    /**
     * Sets or clears the given bits in presenceMask; the setters in this class only ever pass
     * true.
     */
    private void setMaskBit(int mask, boolean flag) {
        presenceMask = flag ? (presenceMask | mask) : (presenceMask & ~mask);
    }

    /**
     * Goes through setFlags, so changing any flags bit also sets mask bit 0x01 and makes write
     * emit the flags word.
     */
    private void setFlagBit(int mask, boolean flag) {
        setFlags((short) (flag ? (flags | mask) : (flags & ~mask)));
    }

    /**
     * Tests bit 0x01 of the flags word whether or not that word is marked present; the next three
     * test 0x02, 0x04 and 0x08.
     */
    public final boolean isBulletOn() {
        return (this.flags & 1) != 0;
    }
    public final boolean isBulletFontUsed() {
        return (this.flags & 2) != 0;
    }
    public final boolean isBulletColorUsed() {
        return (this.flags & 4) != 0;
    }
    public final boolean isBulletSizeUsed() {
        return (this.flags & 8) != 0;
    }

    /**
     * The bullet flags word is present: any of its four mask bits is set.
     */
    public final boolean hasBulletFlags() {
        return hasFlag(0x01) || hasFlag(0x02) || hasFlag(0x04) || hasFlag(0x08);
    }

    public final boolean hasBulletChar() {
        return hasFlag(0x80);
    }

    /**
     * Same as hasBulletFlags plus the bulletChar bit 0x80 and the bulletColor bit 0x20.
     */
    public final boolean hasAnyBasicFlag() {
        return hasFlag(0x01) || hasFlag(0x02) || hasFlag(0x04)
                || hasFlag(0x08) || hasFlag(0x80) || hasFlag(0x20);
    }

    /**
     * Tests 0x10, the bit that guards the alignment field.
     */
    public final boolean hasBulletFont() {
        return hasFlag(0x10);
    }

    public final boolean hasBulletColor() {
        return hasFlag(0x20);
    }

    /**
     * Tests 0x40, the bit that guards lineSpacing.
     */
    public final boolean hasBulletSize() {
        return hasFlag(0x40);
    }

    /**
     * Tests 0x0800, the bit that guards the indent field.
     */
    public final boolean hasAlignment() {
        return hasFlag(0x0800);
    }

    /**
     * Tests 0x10000, the bit that guards autoNumber.
     */
    public final boolean hasVerticalAnchor() {
        return hasFlag(0x10000);
    }

    public final boolean hasLeftMargin() {
        return hasFlag(0x0100);
    }

    /**
     * Tests 0x0400, the bit that guards indentPosition.
     */
    public final boolean hasIndent() {
        return hasFlag(0x0400);
    }

    public final boolean hasDefaultTabSize() {
        return hasFlag(0x8000);
    }

    /**
     * Tests 0x200000, the bit that guards bulletFlags.
     */
    public final boolean hasLineBreakMode() {
        return hasFlag(0x200000);
    }

    /**
     * The bullet flags are present and their first bit turns the bullet on.
     */
    public final boolean hasBullet() {
        return hasLineBreakMode() && (bulletFlags & 1) != 0;
    }

    /**
     * This and the next two test the three bits that each make the bulletAutoNumber short present.
     */
    public final boolean hasBulletText() {
        return hasFlag(0x20000);
    }

    public final boolean hasLatinFont() {
        return hasFlag(0x40000);
    }

    public final boolean hasEastFont() {
        return hasFlag(0x80000);
    }

    public final boolean hasLineSpacing() {
        // Tests 0x1000, which guards bulletSize; the next two test 0x2000 for rightMargin and
        // 0x4000 for spaceWithinLine.
        return hasFlag(0x1000);
    }

    public final boolean hasSpaceBefore() {
        return hasFlag(0x2000);
    }

    public final boolean hasSpaceAfter() {
        return hasFlag(0x4000);
    }

    public final boolean hasTabStops() {
        return hasFlag(0x100000);
    }

    public final short getBulletMode() {
        return flags;
    }

    /**
     * Replaces the whole flags word and marks it present through mask bit 0x01.
     */
    public final void setFlags(short flags) {
        this.flags = flags;
        setMaskBit(0x01, true);
    }

    public final short getBulletChar() {
        return bulletChar;
    }

    public final void setBulletChar(short bulletChar) {
        this.bulletChar = bulletChar;
        setMaskBit(0x80, true);
    }

    /**
     * Returns alignment, the short under mask bit 0x10.
     */
    public final short getBulletFont() {
        return alignment;
    }

    /**
     * Example starting from mask 0 and flags 0: the flags word becomes 0x02 and the mask 0x13,
     * since setFlagBit also sets 0x01 through setFlags.
     */
    public final void setAlignment(short alignment) {
        this.alignment = alignment;
        this.setFlagBit(0x02, true);
        setMaskBit(0x02 | 0x10, true);
    }

    /**
     * Returns lineSpacing, the short under mask bit 0x40.
     */
    public final short getBulletSize() {
        return lineSpacing;
    }

    /**
     * Adds flags bit 0x08 and mask bits 0x01, 0x08 and 0x40.
     */
    public final void setLineSpacing(short lineSpacing) {
        this.lineSpacing = lineSpacing;
        this.setFlagBit(0x08, true);
        setMaskBit(0x08 | 0x40, true);
    }

    public final Color getBulletColor() {
        return bulletColor;
    }

    /**
     * Adds flags bit 0x04 and mask bits 0x01, 0x04 and 0x20; the Color is kept by reference.
     */
    public final void setBulletColor(Color bulletColor) {
        this.bulletColor = bulletColor;
        this.setFlagBit(0x04, true);
        setMaskBit(0x04 | 0x20, true);
    }

    /**
     * Returns indent, the short under mask bit 0x0800.
     */
    public final short getAlignment() {
        return indent;
    }

    public final void setIndent(short indent) {
        this.indent = indent;
        setMaskBit(0x0800, true);
    }

    /**
     * Returns bulletSize, under 0x1000; getSpaceBefore and getSpaceAfter below return rightMargin
     * and spaceWithinLine.
     */
    public final short getLineSpacing() {
        return bulletSize;
    }

    public final void setBulletSize(short bulletSize) {
        this.bulletSize = bulletSize;
        setMaskBit(0x1000, true);
    }

    public final short getSpaceBefore() {
        return rightMargin;
    }

    public final void setRightMargin(short rightMargin) {
        this.rightMargin = rightMargin;
        setMaskBit(0x2000, true);
    }

    public final short getSpaceAfter() {
        return spaceWithinLine;
    }

    public final void setSpaceWithinLine(short spaceWithinLine) {
        this.spaceWithinLine = spaceWithinLine;
        setMaskBit(0x4000, true);
    }

    public final short getLeftMargin() {
        return leftMargin;
    }

    public final void setLeftMargin(short leftMargin) {
        this.leftMargin = leftMargin;
        setMaskBit(0x0100, true);
    }

    /**
     * Returns indentPosition, the short under mask bit 0x0400.
     */
    public final short getIndent() {
        return indentPosition;
    }

    public final void setIndentPosition(short indentPosition) {
        this.indentPosition = indentPosition;
        setMaskBit(0x0400, true);
    }

    public final short getDefaultTabSize() {
        return defaultTab;
    }

    public final void setDefaultTab(short defaultTab) {
        this.defaultTab = defaultTab;
        setMaskBit(0x8000, true);
    }

    public final PairArray getTabStops() {
        return tabStops;
    }

    public final void setTabStops(PairArray tabStops) {
        this.tabStops = tabStops;
        setMaskBit(0x100000, true);
    }

    /**
     * Returns autoNumber, the short under mask bit 0x10000.
     */
    public final short getVerticalAnchor() {
        return autoNumber;
    }

    public final void setAutoNumber(short autoNumber) {
        this.autoNumber = autoNumber;
        setMaskBit(0x10000, true);
    }

    /**
     * Only the first of the three BitFlags tests that passes sets its mask bit and its flag. If
     * none passes, no mask bit is set and write skips the word. A null argument throws
     * NullPointerException at the first test.
     */
    public final void setBulletAutoNumber(BitFlags bulletAutoNumber) {
        this.bulletAutoNumber = bulletAutoNumber;
        if(this.bulletAutoNumber.isCharWrap()) {
            setMaskBit(0x020000, true);
            this.bulletAutoNumber.setFlag(1, true);
        }
        else if(this.bulletAutoNumber.isWordWrap()) {
            setMaskBit(0x040000, true);
            this.bulletAutoNumber.setFlag(2, true);
        }
        else if(this.bulletAutoNumber.isOverflow()) {
            setMaskBit(0x080000, true);
            this.bulletAutoNumber.setFlag(4, true);
        }
    }

    public final boolean isBulletText() {
        return this.bulletAutoNumber.isCharWrap();
    }

    public final boolean isLatinFont() {
        return this.bulletAutoNumber.isWordWrap();
    }

    public final boolean isEastFont() {
        return this.bulletAutoNumber.isOverflow();
    }

    /**
     * Returns bulletFlags, the short under mask bit 0x200000.
     */
    public final short getLineBreakMode() {
        return bulletFlags;
    }

    public final void setBulletFlags(short bulletFlags) {
        this.bulletFlags = bulletFlags;
        setMaskBit(0x200000, true);
    }

    /**
     * Writes the mask, then each field whose bit is set, in the order read consumes them.
     * bulletColor, tabStops and bulletAutoNumber are written only when non-null, whatever their
     * bits say.
     */
    public final void write(OutputStream out) throws IOException{
        LittleEndian.writeIntTo(this.presenceMask, out);
        boolean hasP0Mask = hasFlag(1), hasP1Mask = hasFlag(2), hasP2Mask = hasFlag(4), hasP3Mask = hasFlag(8);
        if (hasP0Mask || hasP1Mask || hasP2Mask || hasP3Mask) {
            LittleEndian.writeShortTo(flags, out);
        }

        // optional
        if (hasFlag(0x80)) {
            LittleEndian.writeShortTo(bulletChar, out);
        }

        // optional
        if (hasFlag(0x10)) {
            LittleEndian.writeShortTo(alignment, out);
        }

        // optional
        if (hasFlag(0x40)) {
            LittleEndian.writeShortTo(lineSpacing, out);
        }
        if (hasFlag(0x20) && bulletColor != null) {
            bulletColor.write(out);
        }

        // optional
        if (hasFlag(0x0800)) {
            LittleEndian.writeShortTo(indent, out);
        }

        // optional
        if (hasFlag(0x1000)) {
            LittleEndian.writeShortTo(bulletSize, out);
        }

        // optional
        if (hasFlag(0x2000)) {
            LittleEndian.writeShortTo(rightMargin, out);
        }

        // optional
        if (hasFlag(0x4000)) {
            LittleEndian.writeShortTo(spaceWithinLine, out);
        }

        // optional
        if (hasFlag(0x0100)) {
            LittleEndian.writeShortTo(leftMargin, out);
        }

        // optional
        if (hasFlag(0x0400)) {
            LittleEndian.writeShortTo(indentPosition, out);
        }

        // optional
        if (hasFlag(0x8000)) {
            LittleEndian.writeShortTo(defaultTab, out);
        }

        // optional
        if (hasFlag(0x100000) && tabStops != null) {
            tabStops.write(out);
        }

        // optional
        if (hasFlag(0x10000)) {
            LittleEndian.writeShortTo(autoNumber, out);
        }
        // Three mask bits share this one short, so it is written at most once.
        boolean hasP14Mask = hasFlag(0x20000), hasP23Mask = hasFlag(0x40000), hasP24Mask = hasFlag(0x80000);
        if ((hasP14Mask || hasP23Mask || hasP24Mask) && bulletAutoNumber != null) {
            LittleEndian.writeShortTo(bulletAutoNumber.flags, out);
        }

        // optional
        if (hasFlag(0x200000)) {
            // bulletFlags closes the record, matching the last short read consumes.
            LittleEndian.writeShortTo(bulletFlags, out);
        }

    }
}
