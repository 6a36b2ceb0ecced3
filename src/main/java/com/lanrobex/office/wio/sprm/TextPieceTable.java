/*
 * Skips tagged records until it finds the piece table, then parses that table; getPieceTable
 * exposes the result.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class TextPieceTable {
    protected PieceTable pieceTable;

    public TextPieceTable(SectorStreamReader stream) throws ValidationException, IOException {
        // records marked 1 are skipped; the piece table itself is marked 2
        byte extraRecordIndicator = stream.readByte();
        // Each tag-1 record carries a short size and then that many bytes. For example, tag 1 with
        // size 6 skips six bytes, then the next tag is read.
        while (extraRecordIndicator == 1) {
            short clxRgprcsize = stream.readShort();
            stream.seek(SeekModes.SeekOrigin.current, clxRgprcsize);
            extraRecordIndicator = stream.readByte();
        }
        // Any tag other than 1 or 2 ends the scan with ValidationException.
        if (extraRecordIndicator != 2)
            throw new ValidationException(
                    "The text piece table is corrupted");
        this.pieceTable = new PieceTable(stream);
    }

    public TextPieceTable() {
        // The empty form holds a PieceTable whose arrays are null.
        this.pieceTable = new PieceTable();
    }

    public final PieceTable getPieceTable() {
        return this.pieceTable;
    }
}
