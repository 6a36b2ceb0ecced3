/*
 * Keeps one read position, state, and two cursors built on the same sector reader and piece table:
 * a character-run cursor over paragraph positions and a property-run cursor over character
 * positions. Both cursors are compared with state, and processPending moves the property cursor on
 * only when it sits exactly at state.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;
import com.lanrobex.office.wio.sprm.CharacterProperties;
import com.lanrobex.office.wio.sprm.CompressedCharReader;
import com.lanrobex.office.wio.sprm.PieceTable;
import com.lanrobex.office.wio.sprm.PlcCharPositions;

import java.io.IOException;

public final class ReaderSession {
    int mode;
    CharRunIterator chunkDecoder;
    int lastTag;
    PieceTable bufferReader;
    CompressedCharReader sink;
    int state;
    SectorStreamReader reader;
    PropertyRunIterator decoder;
    
    public ReaderSession(final SectorStreamReader reader, final DocumentBridge scope, final PieceTable bufferReader, final PlcCharPositions characterStream, final PlcCharPositions paragraphStream, final SectorStreamReader dataReader) {
        this.state = 0;
        this.mode = 0;
        this.lastTag = 0;
        this.sink = new CompressedCharReader();
        this.reader = reader;
        this.bufferReader = bufferReader;
        // Only the character-run cursor gets the separate data reader, while both cursors share
        // scope.
        this.chunkDecoder = new CharRunIterator(reader, bufferReader, paragraphStream, scope, dataReader);
        this.decoder = new PropertyRunIterator(reader, bufferReader, characterStream, scope);
    }
    
    public final void processPending() throws IOException {
        if (this.state == this.decoder.currentCp) {
            this.decoder.next();
        }
    }
    
    public final CharacterProperties decode(final CharacterStyle baseProps) throws IOException {
        return this.decoder.readProperties(baseProps);
    }
    
    /**
     * True while the character-run cursor has not reached state; isWaiting makes the same check
     * against the property-run cursor.
     */
    public final boolean isRunning() {
        return this.state != this.chunkDecoder.cp;
    }
    
    public final boolean isWaiting() {
        return this.state != this.decoder.currentCp;
    }
}
