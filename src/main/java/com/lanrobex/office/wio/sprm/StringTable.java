/*
 * Reads a counted list of two-byte-character strings, each followed by a fixed block of extra
 * bytes that is skipped.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;
import java.util.Vector;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

public final class StringTable {
    public Vector<String> strings;
    private int extraDataSize;
    private boolean unicodeFlag;

    /**
     * The empty table starts in unicode mode with no extra data.
     */
    public StringTable() {
        this.strings = new Vector<String>();
        this.extraDataSize = 0;
        this.unicodeFlag = true;
    }

    public StringTable(SectorStreamReader input) throws IOException {
        // Outside the 65535-marked form, unicodeFlag keeps its default of false, so each string
        // length is read with readUnsignedShort.
        int size = input.readUnsignedInt();
        // 0xFFFF marks the extended (unicode) form, followed by the real count
        if (size == 65535) {
            size = input.readUnsignedInt();
            this.unicodeFlag = true;
        }
        this.extraDataSize = input.readUnsignedInt();
        // A negative count fails with ValidationException before anything is read or allocated.
        if (size < 0)
            throw new ValidationException();
        this.strings = new Vector<String>();
        for (int i = 0; i < size; i++) {
            if (this.unicodeFlag) {
                int charCount = input.readUnsignedInt();
                if (charCount < 0)
                    throw new ValidationException();
                StringBuilder chars = new StringBuilder();
                for (int j = 0; j < charCount; j++)
                    chars.append(input.readChar());
                this.strings.add(chars.toString());
            } else {
                // Both branches read characters as two-byte units; only the way the length field
                // is read differs.
                short charCount = input.readUnsignedShort();
                if (charCount < 0)
                    throw new ValidationException();
                StringBuilder chars = new StringBuilder();
                for (int j = 0; j < charCount; j++)
                    chars.append((char) input.readUnsignedShort());
                this.strings.add(chars.toString());
            }
            // With extraDataSize 4 and two strings, 4 bytes are skipped after each string, 8 in
            // all.
            if (this.extraDataSize > 0)
                input.seek(SeekModes.SeekOrigin.current, this.extraDataSize);
        }
    }
}
