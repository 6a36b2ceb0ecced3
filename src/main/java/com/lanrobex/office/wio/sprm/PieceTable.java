/*
 * Reads the character-position boundaries and one FileOffsetValue per piece, then maps a position
 * to the piece that contains it.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;
import java.util.Arrays;

import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class PieceTable {
    public int cpBoundaries[];
    public FileOffsetValue pieces[];

    public PieceTable(SectorStreamReader inputStream) throws IOException {
        // The leading size is 4 + 12n for n pieces with n + 1 boundaries, so size 28 gives 2
        // pieces and 3 boundaries. A size giving zero pieces fails with ValidationException.
        int i = (inputStream.readInt() - 4) / 12;
        if (i == 0)
            throw new ValidationException();
        this.pieces = new FileOffsetValue[i];
        this.cpBoundaries = new int[i + 1];
        for (int j = 0; j < this.cpBoundaries.length; j++)
            this.cpBoundaries[j] = inputStream.readInt();
        for (int k = 0; k < i; k++)
            this.pieces[k] = new FileOffsetValue(inputStream);
    }

    public PieceTable() {
    }

    public final int findPieceIndex(int cp) {
        int i = Arrays.binarySearch(this.cpBoundaries, cp);
        // A miss returns -(insertion) - 1, so -i - 2 equals insertion - 1. For boundaries 0, 100,
        // 250 and cp 120, the search returns -3, which becomes 1. A cp before the first boundary
        // gives -1, and a cp at or past the last boundary gives n, which has no piece.
        if (i < 0)
            i = -i - 2;
        return i;
    }
}
