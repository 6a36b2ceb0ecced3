/*
 * Walks property runs in step with the piece table and decodes the property data of the run just
 * passed. seek maps a character position to a file offset in its piece and loads the matching page
 * of run boundaries. next advances to the following boundary. readProperties turns the run's bytes
 * in the cursor buffer into CharacterProperties relative to a base style. currentCp holds a file
 * offset, and the page, charIndex and piece bounds must agree between calls.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.wio.sprm.CharacterProperties;
import com.lanrobex.office.wio.sprm.FileOffsetValue;
import com.lanrobex.office.wio.sprm.ParagraphBinTable;
import com.lanrobex.office.wio.sprm.PieceTable;
import com.lanrobex.office.wio.sprm.PlcCharPositions;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;

import java.io.IOException;

import junit.framework.Assert;

public final class PropertyRunIterator {
    protected int pieceIndex;
    protected int currentCp;
    protected int charIndex;
    protected SectorStreamReader reader;
    protected PieceTable pieceTable;
    protected PlcCharPositions fcMap;
    protected ParagraphBinTable propCursor;
    protected boolean exhausted;
    protected int pieceStart;
    protected int pieceEnd;

    public PropertyRunIterator(SectorStreamReader stream, PieceTable pieceTable, PlcCharPositions fcMap, DocumentBridge word97Container) {
        this.reader = stream;
        this.pieceTable = pieceTable;
        this.fcMap = fcMap;
        propCursor = new ParagraphBinTable(word97Container);
    }

    private void loadRun(int fc) throws IOException {
        // charIndex indexes fcMap segments, not characters; -1 means fc lies in no segment and
        // marks the iterator exhausted.
        charIndex = fcMap.findSegment(fc);
        if (charIndex == -1)
            exhausted = true;
        else {
            exhausted = false;
            int run = fcMap.values.get(charIndex);
            // Loading is skipped when the needed sector is already in the cursor; after a load,
            // sitting on fcMap's last segment throws AssertionError.
            if (propCursor.sectorIndex != run) {
                propCursor.load(reader, run);
                if (charIndex >= fcMap.boundaries.size() - 1)
                    throw new AssertionError();
            }
            propCursor.seekTo(fc);
        }
    }

    public final CharacterProperties readProperties(CharacterStyle baseStyle) throws IOException {
        // Calling this with no page loaded throws AssertionError.
        if (exhausted)
            throw new AssertionError();
        Assert.assertTrue(propCursor.currentIndex - 1 <= propCursor.runCount);
        // next() has already moved currentIndex past the run whose text is being read.
        int dataStart = (short)(propCursor.runLengths[propCursor.currentIndex - 2] * 2);
        // Offset zero means the run has no property bytes, and a default CharacterProperties is
        // returned without consulting baseStyle.
        if (dataStart != 0) {
            // The byte at dataStart gives the data length and the data follows it, so with
            // buffer[96] = 5, bytes 97 to 101 go to papxCache.
            short length = (short) (propCursor.buffer[dataStart] & 0xFF);
            propCursor.runProperties.reset(propCursor.buffer, dataStart + 1, length);
            return propCursor.papxCache.read(propCursor.runProperties, baseStyle);
        }
        return new CharacterProperties();
    }

    public final void next() throws IOException {
        // Only at the end of a piece does the loop advance, skipping pieces whose start offset no
        // segment covers; when no further piece exists it throws ValidationException.
        if (currentCp == pieceEnd)
            do {
                if (pieceIndex + 1 >= pieceTable.pieces.length)
                    throw new ValidationException();
                ++pieceIndex;
                FileOffsetValue piece = pieceTable.pieces[pieceIndex];
                int charLength = (piece.isPlainValue) ? 2 : 1;
                int count = pieceTable.cpBoundaries[pieceIndex + 1] - pieceTable.cpBoundaries[pieceIndex];
                pieceStart = piece.value;
                pieceEnd = pieceStart + count * charLength;
                loadRun(pieceStart);
                currentCp = pieceStart;
            }
            while (exhausted && pieceIndex + 1 <= pieceTable.pieces.length);
        if (pieceIndex + 1 > pieceTable.pieces.length)
            return;
        // Reaching the page's last boundary loads the next page in fcMap order, which must start
        // exactly at currentCp.
        if (propCursor.runStarts[propCursor.runCount] <= currentCp) {
            ++charIndex;
            if (charIndex >= fcMap.values.size())
                throw new AssertionError();
            propCursor.load(reader, fcMap.values.get(charIndex));
            if (propCursor.runStarts[0] != currentCp)
                throw new AssertionError();
        }
        
        Assert.assertTrue(propCursor.currentIndex <= propCursor.runCount);
        int value = propCursor.runStarts[propCursor.currentIndex];
        // A boundary beyond the piece is clamped: the cursor still moves to it, but currentCp
        // stops at pieceEnd so the next call switches pieces; pieceEnd 3000 and boundary 3100
        // leave currentCp at 3000.
        if (value > pieceEnd) {
            propCursor.seekTo(value);
            currentCp = pieceEnd;
        } else {
            propCursor.seekTo(value);
            currentCp = value;
        }
    }

    public final void seek(int offset) throws IOException {
        pieceIndex = pieceTable.findPieceIndex(offset);
        // An index that names no real piece throws ValidationException.
        if (pieceIndex >= pieceTable.pieces.length)
            throw new ValidationException();
        FileOffsetValue piece = pieceTable.pieces[pieceIndex];
        int charLength = (piece.isPlainValue) ? 2 : 1;
        int count = pieceTable.cpBoundaries[pieceIndex + 1] - pieceTable.cpBoundaries[pieceIndex];
        int fcOffset = offset - pieceTable.cpBoundaries[pieceIndex];
        // A two-byte piece at file offset 4096 that starts at character 10 maps character 13 to
        // 4096 + 3*2 = 4102.
        currentCp = piece.value + fcOffset * charLength;
        pieceStart = piece.value;
        pieceEnd = pieceStart + count * charLength;
        loadRun(currentCp);
        // seekTo runs even when loadRun found no segment.
        propCursor.seekTo(currentCp);
    }
}
