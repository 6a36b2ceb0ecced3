package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import junit.framework.Assert;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.wio.formats.doc.fib.FibHeader;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class WordFib extends FibHeader implements Cloneable {
    private FibShortValues fibShorts;
    private FibIntValues fibInts;
    private IntPairArray pairTable;
    private FibShortArray shortArray;
    private FibVersion version;

    public WordFib(SectorStreamReader fibDataStream) throws IOException {
        fibDataStream.seek(SeekModes.SeekOrigin.begin, 0L);
        super.readHeader(fibDataStream);
        this.version = FibVersion.word97;
    }

    public final void readFields(SectorStreamReader inputStream) throws IOException {
        inputStream
                .seek(SeekModes.SeekOrigin.begin, super.getSize());
        this.fibShorts = new FibShortValues();
        FibShortValues fibObject = this.fibShorts;
        short cswNew = inputStream.readShort();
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
    public final int getSize() {
        int fibSize = super.getSize();
        FibShortValues fibObject = this.fibShorts;
        FibIntValues fibObjectLong = this.fibInts;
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

    public final int getFibInt3() {
        return this.fibInts.values[3];
    }

    public final int getFibInt4() {
        return this.fibInts.values[4];
    }

    public final int getFibInt5() {
        return this.fibInts.values[5];
    }

    public final int getFibInt7() {
        return this.fibInts.values[7];
    }

    public final int getFibInt8() {
        return this.fibInts.values[8];
    }

    public final int getFibInt9() {
        return this.fibInts.values[9];
    }

    public final int getFibInt10() {
        return this.fibInts.values[10];
    }

    public final int getPair12Start() {
        return this.pairTable.getFirst(12);
    }

    public final int getPair12End() {
        return this.pairTable.getSecond(12);
    }

    public final int getPair13Start() {
        return this.pairTable.getFirst(13);
    }

    public final int getPair13End() {
        return this.pairTable.getSecond(13);
    }

    public final int getPair31Start() {
        return this.pairTable.getFirst(31);
    }

    public final int getPair33Start() {
        return this.pairTable.getFirst(33);
    }

    public final int getPair50Start() {
        return this.pairTable.getFirst(50);
    }

    public final int getPair73Start() {
        return this.pairTable.getFirst(73);
    }

    public final int getPair4Start() {
        return this.pairTable.getFirst(4);
    }

    public final int getPair5Start() {
        return this.pairTable.getFirst(5);
    }

    public final int getPair42Start() {
        return this.pairTable.getFirst(42);
    }

    public final int getPair43Start() {
        return this.pairTable.getFirst(43);
    }

    public final int getPair22Start() {
        return this.pairTable.getFirst(22);
    }

    public final int getPair23Start() {
        return this.pairTable.getFirst(23);
    }

    public final int getPair46Start() {
        return this.pairTable.getFirst(46);
    }

    public final int getPair47Start() {
        return this.pairTable.getFirst(47);
    }

    public final int getPair2Start() {
        return this.pairTable.getFirst(2);
    }

    public final int getPair3Start() {
        return this.pairTable.getFirst(3);
    }

    public final int getPair6Start() {
        return this.pairTable.getFirst(6);
    }

    public final int getPair40Start() {
        return this.pairTable.getFirst(40);
    }

    public final int getPair74Start() {
        return this.pairTable.getFirst(74);
    }

    public final int getPair37Start() {
        return this.pairTable.getFirst(37);
    }

    public final int getPair21Start() {
        return this.pairTable.getFirst(21);
    }

    public final int getPair15Start() {
        return this.pairTable.getFirst(15);
    }

    public final int getPair50End() {
        return this.pairTable.getSecond(50);
    }

    public final int getPair73End() {
        return this.pairTable.getSecond(73);
    }

    public final int getPair4End() {
        return this.pairTable.getSecond(4);
    }

    public final int getPair5End() {
        return this.pairTable.getSecond(5);
    }

    public final int getPair42End() {
        return this.pairTable.getSecond(42);
    }

    public final int getPair43End() {
        return this.pairTable.getSecond(43);
    }

    public final int getPair22End() {
        return this.pairTable.getSecond(22);
    }

    public final int getPair23End() {
        return this.pairTable.getSecond(23);
    }

    public final int getPair46End() {
        return this.pairTable.getSecond(46);
    }

    public final int getPair47End() {
        return this.pairTable.getSecond(47);
    }

    public final int getPair2End() {
        return this.pairTable.getSecond(2);
    }

    public final int getPair3End() {
        return this.pairTable.getSecond(3);
    }

    public final int getPair6End() {
        return this.pairTable.getSecond(6);
    }

    public final int getPair40End() {
        return this.pairTable.getSecond(40);
    }

    public final int getPair37End() {
        return this.pairTable.getSecond(37);
    }

    public final int getPair21End() {
        return this.pairTable.getSecond(21);
    }

    public final int getPair11Start() {
        return this.pairTable.getFirst(11);
    }

    public final int getPair11End() {
        return this.pairTable.getSecond(11);
    }

    public final int getPair1Start() {
        return this.pairTable.getFirst(1);
    }
}
