/*
 * Steps through the boundaries held by a ParagraphTable cursor, turning character positions into
 * file offsets through the piece table and following each piece's byte range in turn. seek places
 * the iterator on a character position, and next moves to the following boundary, loading another
 * page from the main stream when the current one is used up. The cp field holds a file offset, not
 * a character position. The cursor's page, mapIndex and the piece bounds must stay in step, so
 * seek has to run before the first next.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.wio.sprm.FileOffsetValue;
import com.lanrobex.office.wio.sprm.ParagraphTable;
import com.lanrobex.office.wio.sprm.PieceTable;
import com.lanrobex.office.wio.sprm.PlcCharPositions;

import java.io.IOException;

import junit.framework.Assert;

public final class CharRunIterator {
    protected int pieceIndex;
    protected int cp;
    private PieceTable pieceTable;
    private PlcCharPositions fcMap;
    ParagraphTable cursor;
    boolean exhausted;
    private SectorStreamReader stream;
    private int pieceStart;
    private int pieceEnd;
    private int mapIndex;

    public CharRunIterator(SectorStreamReader wordDocumentStream, PieceTable pieceTable, PlcCharPositions fcMap, DocumentBridge word97Container, SectorStreamReader tableStream) {
        this.stream = wordDocumentStream;
        this.pieceTable = pieceTable;
        this.fcMap = fcMap;
        cursor = new ParagraphTable(word97Container, tableStream);
    }

    public final void seek(int offset) throws IOException {
        pieceIndex = pieceTable.findPieceIndex(offset);
        if (pieceIndex > pieceTable.pieces.length)
            throw new ValidationException();
        int start = pieceTable.cpBoundaries[pieceIndex];
        int end = pieceTable.cpBoundaries[pieceIndex + 1];
        FileOffsetValue piece = pieceTable.pieces[pieceIndex];
        // Pieces flagged isPlainValue take two bytes per character and others one; with start 100,
        // piece value 2048 and two-byte characters, offset 105 maps to 2048 + 5*2 = 2058.
        int charLength = (piece.isPlainValue) ? 2 : 1;
        int totalLength = end - start;
        int fcOffset = offset - start;
        cp = piece.value + fcOffset * charLength;
        pieceStart = piece.value;
        // pieceEnd is the exclusive file offset just past this piece's bytes.
        pieceEnd = pieceStart + totalLength * charLength;
        loadRun(cp);
        if (!exhausted)
            cursor.seekParagraph(cp);
    }

    private void loadRun(int fc) throws IOException {
        mapIndex = fcMap.findSegment(fc);
        // -1 means no fcMap segment covers fc, and the exhausted flag then makes next move on to
        // another piece.
        if (mapIndex == -1)
            exhausted = true;
        else {
            exhausted = false;
            int run = fcMap.values.get(mapIndex);
            // The page is reread only when the segment names a sector other than the one already
            // loaded.
            if (cursor.sectorIndex != run) {
                cursor.load(stream, run);
                Assert.assertTrue(mapIndex < fcMap.boundaries.size() - 1);
            }
            cursor.seekParagraph(fc);
        }
    }

    private void advancePiece() throws IOException {
        // Moves forward one piece at a time, skipping any whose first offset no segment covers;
        // running out of pieces throws ValidationException.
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
            cp = pieceStart;
        }
        while (exhausted && pieceIndex + 1 <= pieceTable.pieces.length);
    }

    public final void next() throws IOException {
        // At the end of a piece, or with no page loaded, the first step is to move to the next
        // piece.
        if (cp == pieceEnd || exhausted)
            advancePiece();
        do {
            if (pieceIndex + 1 > pieceTable.pieces.length)
                break;
            // Once cp reaches the page's last boundary, the next page in fcMap order is loaded,
            // and the Assert call requires it to begin exactly at cp.
            if (cursor.cpPositions[cursor.paragraphCount] <= cp) {
                ++mapIndex;
                Assert.assertTrue(mapIndex < fcMap.values.size());
                cursor.load(stream, fcMap.values.get(mapIndex));
                Assert.assertEquals(cursor.cpPositions[0], cp);
            }
            
            Assert.assertTrue(cursor.currentIndex <= cursor.paragraphCount);
            int value = cursor.cpPositions[cursor.currentIndex];
            // A boundary within the current piece becomes the new cp; one beyond pieceEnd sends
            // the loop on to the next piece.
            if (value <= pieceEnd) {
                cursor.seekParagraph(value);
                cp = value;
                return;
            }
            advancePiece();
        }
        while (true);
    }
}
