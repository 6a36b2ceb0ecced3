/*
 * Parses a Word file information block in two steps. The constructor rewinds the stream and reads
 * the base header through FibHeader. readFields must be called next: it reads the 14-short block,
 * the 22-int block, the pair table and the trailing short array, and then sets the version. Every
 * getter except getVersion reads fibInts or pairTable, which stay null until readFields runs, so
 * calling one earlier throws NullPointerException.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import junit.framework.Assert;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.wio.fib.FibHeader;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class WordFib extends FibHeader implements Cloneable {
    private FibShortValues fibShorts;
    private FibIntValues fibInts;
    private IntPairArray pairTable;
    private FibShortArray shortArray;
    private FibVersion version;

    public WordFib(SectorStreamReader fibDataStream) throws IOException {
        // Rewinding first makes the header read start at byte 0, whatever earlier reads did.
        fibDataStream.seek(SeekModes.SeekOrigin.begin, 0L);
        super.read(fibDataStream);
        // readFields may replace this value once it has seen the trailing short array.
        this.version = FibVersion.word97;
    }

    public final void readFields(SectorStreamReader inputStream) throws IOException {
        // super.getHeaderSize is used because this class's override needs pairTable, which has not
        // been read yet.
        inputStream
                .seek(SeekModes.SeekOrigin.begin, super.getHeaderSize());
        this.fibShorts = new FibShortValues();
        FibShortValues fibObject = this.fibShorts;
        short cswNew = inputStream.readShort();
        // Only a count of 14 passes here, and only 22 for the ints below, matching the fixed array
        // sizes. Any other count fails the JUnit assertion before the loop could overrun the
        // array.
        Assert.assertEquals((short) 14, cswNew);
        for (int i = 0; i < cswNew; i++) {
            short number = inputStream.readShort();
            fibObject.values[i] = number;
        }
        this.fibInts = new FibIntValues();
        FibIntValues fibObjectLong = this.fibInts;
        short cslwNew = inputStream.readShort();
        Assert.assertEquals((short) 22, cslwNew);
        for (int i = 0; i < cslwNew; i++) {
            int longNumber = inputStream.readInt();
            fibObjectLong.values[i] = longNumber;
        }
        this.pairTable = new IntPairArray(inputStream);
        this.shortArray = new FibShortArray(inputStream);
        short w1 = 0;
        // the first trailing value identifies the Word version that wrote the file
        if (this.shortArray.entries.length != 0) {
            w1 = this.shortArray.entries[0];
            if (w1 == 217) {
                this.version = FibVersion.word2000;
            } else if (w1 == 257) {
                this.version = FibVersion.word2002;
            } else if (w1 == 268) {
                this.version = FibVersion.word2003;
            } else {
                this.version = FibVersion.word2007;
            }
        } else {
            this.version = FibVersion.word97;
        }
    }

    @Override
    public final int getHeaderSize() {
        int fibSize = super.getHeaderSize();
        FibShortValues fibObject = this.fibShorts;
        FibIntValues fibObjectLong = this.fibInts;
        // The 30 bytes are the short count plus 14 shorts, and the 90 bytes are the int count plus
        // 22 ints. The pair table adds its 2-byte count plus 4 bytes per int. With a 32-byte base
        // and 93 pairs: 32 + 30 + 90 + 746 = 898, which is where the trailing short array starts.
        int FIB_SHORTS_SIZE = 30;
        int FIB_LONG_SIZE = 90;
        int FIB_LONG_ARRAYSIZE =
                fibSize + FIB_SHORTS_SIZE + FIB_LONG_SIZE;
        int FibLongArraysize = this.pairTable.pairs.length * 4 + 2;
        FIB_LONG_ARRAYSIZE += FibLongArraysize;
        return FIB_LONG_ARRAYSIZE;
    }

    public final FibVersion getVersion() {
        return this.version;
    }

    /**
     * The text lengths come from fixed slots of the 22-int block: slots 3-5 and 7-10.
     */
    public final int getMainTextLength() {
        return this.fibInts.values[3];
    }

    public final int getFootnoteTextLength() {
        return this.fibInts.values[4];
    }

    public final int getHeaderTextLength() {
        return this.fibInts.values[5];
    }

    public final int getAnnotationTextLength() {
        return this.fibInts.values[7];
    }

    public final int getEndnoteTextLength() {
        return this.fibInts.values[8];
    }

    public final int getTextboxTextLength() {
        return this.fibInts.values[9];
    }

    public final int getHeaderTextboxTextLength() {
        return this.fibInts.values[10];
    }

    /**
     * Each getter from here on reads one pair, using getFirst for offsets and getSecond for sizes.
     * The highest pair index used is 74, so the pair table must hold at least 75 pairs or some of
     * these calls throw ArrayIndexOutOfBoundsException.
     */
    public final int getCharPositionsOffset() {
        return this.pairTable.getFirst(12);
    }

    public final int getCharPositionsSize() {
        return this.pairTable.getSecond(12);
    }

    public final int getParaPositionsOffset() {
        return this.pairTable.getFirst(13);
    }

    public final int getParaPositionsSize() {
        return this.pairTable.getSecond(13);
    }

    public final int getFibBaseOffset() {
        return this.pairTable.getFirst(31);
    }

    public final int getFontTableOffset() {
        return this.pairTable.getFirst(33);
    }

    public final int getDrawingOffset() {
        return this.pairTable.getFirst(50);
    }

    public final int getListOffset() {
        return this.pairTable.getFirst(73);
    }

    public final int getHyperlinkTableOffset() {
        return this.pairTable.getFirst(4);
    }

    public final int getAnnotationRangesOffset() {
        return this.pairTable.getFirst(5);
    }

    public final int getBookmarkPositionsOffset() {
        return this.pairTable.getFirst(42);
    }

    public final int getHyperlinkRangesOffset() {
        return this.pairTable.getFirst(43);
    }

    public final int getBookmarkStartsOffset() {
        return this.pairTable.getFirst(22);
    }

    public final int getBookmarkEndsOffset() {
        return this.pairTable.getFirst(23);
    }

    public final int getEndnoteReferencesOffset() {
        return this.pairTable.getFirst(46);
    }

    public final int getEndnoteRangesOffset() {
        return this.pairTable.getFirst(47);
    }

    public final int getFootnoteReferencesOffset() {
        return this.pairTable.getFirst(2);
    }

    public final int getFootnoteRangesOffset() {
        return this.pairTable.getFirst(3);
    }

    public final int getSectionTableOffset() {
        return this.pairTable.getFirst(6);
    }

    public final int getShapeTableOffset() {
        return this.pairTable.getFirst(40);
    }

    public final int getListOverrideOffset() {
        return this.pairTable.getFirst(74);
    }

    public final int getFieldPositionsOffset() {
        return this.pairTable.getFirst(37);
    }

    public final int getBookmarkNamesOffset() {
        return this.pairTable.getFirst(21);
    }

    public final int getPropertiesOffset() {
        return this.pairTable.getFirst(15);
    }

    public final int getDrawingSize() {
        return this.pairTable.getSecond(50);
    }

    public final int getListSize() {
        return this.pairTable.getSecond(73);
    }

    public final int getHyperlinkTableSize() {
        return this.pairTable.getSecond(4);
    }

    public final int getAnnotationRangesSize() {
        return this.pairTable.getSecond(5);
    }

    public final int getBookmarkPositionsSize() {
        return this.pairTable.getSecond(42);
    }

    public final int getHyperlinkRangesSize() {
        return this.pairTable.getSecond(43);
    }

    public final int getBookmarkStartsSize() {
        return this.pairTable.getSecond(22);
    }

    public final int getBookmarkEndsSize() {
        return this.pairTable.getSecond(23);
    }

    public final int getEndnoteReferencesSize() {
        return this.pairTable.getSecond(46);
    }

    public final int getEndnoteRangesSize() {
        return this.pairTable.getSecond(47);
    }

    public final int getFootnoteReferencesSize() {
        return this.pairTable.getSecond(2);
    }

    public final int getFootnoteRangesSize() {
        return this.pairTable.getSecond(3);
    }

    public final int getSectionTableSize() {
        return this.pairTable.getSecond(6);
    }

    public final int getShapeTableSize() {
        return this.pairTable.getSecond(40);
    }

    public final int getFieldPositionsSize() {
        return this.pairTable.getSecond(37);
    }

    public final int getBookmarkNamesSize() {
        return this.pairTable.getSecond(21);
    }

    public final int getAuxiliaryRangesOffset() {
        return this.pairTable.getFirst(11);
    }

    public final int getAuxiliaryRangesSize() {
        return this.pairTable.getSecond(11);
    }

    public final int getStyleSheetOffset() {
        return this.pairTable.getFirst(1);
    }
}
