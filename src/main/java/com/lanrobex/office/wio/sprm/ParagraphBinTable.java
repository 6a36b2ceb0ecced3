/*
 * Decodes one page of run data and tracks which run a character position falls in. load fills
 * runStarts and runLengths from the page. seekTo then moves currentIndex so that
 * runStarts[currentIndex - 1] <= cp < runStarts[currentIndex].
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.util.IntArraySearch;
import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.wio.anchor.ByteArrayReader;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class ParagraphBinTable extends SectorBlock {
    public int[] runStarts;
    public short[] runLengths;
    public ByteArrayReader runProperties;
    public PropertyReader papxCache;
    public int runCount;
    public int currentIndex;

    public ParagraphBinTable(DocumentBridge d) {
        // Sized for the largest count that load accepts: 101 runs need 102 starts.
        this.runStarts = new int[102];
        this.runLengths = new short[101];
        this.runProperties = new ByteArrayReader();
        this.papxCache = new PropertyReader(d);
    }

    @Override
    public final void load(SectorStreamReader inputStream, int offset) throws IOException {
        super.load(inputStream, offset);
        // the run count is stored in the last byte of the page
        this.runCount = ByteUtil.getUnsignedByte(this.buffer,
                511);
        if ((this.runCount <= 0) || (this.runCount > 101))
            throw new ValidationException();
        // Layout: runCount + 1 four-byte starts from byte 0, then one byte per run. With runCount
        // 3, the starts fill bytes 0-15 and the lengths fill bytes 16-18.
        for (int i = 0; i < this.runCount + 1; i++)
            this.runStarts[i] = ByteUtil.getInt(this.buffer,
                    i * 4);
        int i = (this.runCount + 1) * 4;
        for (int j = 0; j < this.runCount; j++)
            this.runLengths[j] = (short) ByteUtil.getUnsignedByte(this.buffer,
                    i + j);
        // Index 1 selects the first run, which lies between starts 0 and 1.
        this.currentIndex = 1;
    }

    public final void seekTo(int startCp) {
        // The cached run is kept while startCp still lies inside it, so calls in ascending order
        // skip the search.
        if ((startCp >= this.runStarts[this.currentIndex]) ||
                (startCp < this.runStarts[(this.currentIndex - 1)])) {
            int index = IntArraySearch.search(this.runStarts, startCp, 0, this.runCount);
            // When the search lands exactly on a start, index + 1 makes that start the lower
            // bound; otherwise the returned index is kept.
            if (this.runStarts[index] == startCp)
                this.currentIndex = index + 1;
            else
                this.currentIndex = index;
        }
    }
}
