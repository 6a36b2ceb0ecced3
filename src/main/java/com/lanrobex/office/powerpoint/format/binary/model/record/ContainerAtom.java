/*
 * Holds a leaf record whose payload is text, stored as two bytes per character and decoded with
 * TextCodec. A record is created empty with type 4026, possibly with an instance picked from a
 * fixed table. It can also be parsed from a byte buffer at an offset, or built from given header
 * values and payload. Parsing and setText keep the raw payload and the text field in step. writeTo
 * emits an eight-byte header (version, type, payload length) followed by the payload, which is the
 * same layout the parsers read back.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

import com.lanrobex.office.powerpoint.bytes.TextCodec;

import java.io.IOException;
import java.io.OutputStream;

public final class ContainerAtom extends AtomRecord {
    /**
     * Creates an empty record with version 0 and type 4026. text stays null until setText is
     * called.
     */
    public ContainerAtom() {
        this.version = 0;
        this.recordType = (short) 4026;
        this.data = new byte[0];
    }

    /**
     * Maps each type from 0 to 55 to an instance number through the switch; for example, type 26
     * gives instance 4 and type 47 gives instance 0. Any other type skips setRecordInstance, so
     * the instance keeps whatever value RecordList starts with. text stays null.
     */
    public ContainerAtom(int type) {
        this.version = 0;
        switch (type) {
            case 0:
                setRecordInstance(0);
                break;
            case 1:
                setRecordInstance(1);
                break;
            case 2:
                setRecordInstance(0);
                break;
            case 3:
                setRecordInstance(2);
                break;
            case 4:
                setRecordInstance(0);
                break;
            case 5:
                setRecordInstance(1);
                break;
            case 6:
                setRecordInstance(2);
                break;
            case 7:
                setRecordInstance(3);
                break;
            case 8:
                setRecordInstance(0);
                break;
            case 9:
                setRecordInstance(1);
                break;
            case 10:
                setRecordInstance(3);
                break;
            case 11:
                setRecordInstance(0);
                break;
            case 12:
                setRecordInstance(3);
                break;
            case 13:
                setRecordInstance(2);
                break;
            case 14:
                setRecordInstance(0);
                break;
            case 15:
                setRecordInstance(1);
                break;
            case 16:
                setRecordInstance(2);
                break;
            case 17:
                setRecordInstance(0);
                break;
            case 18:
                setRecordInstance(1);
                break;
            case 19:
                setRecordInstance(2);
                break;
            case 20:
                setRecordInstance(3);
                break;
            case 21:
                setRecordInstance(0);
                break;
            case 22:
                setRecordInstance(1);
                break;
            case 23:
                setRecordInstance(1);
                break;
            case 24:
                setRecordInstance(2);
                break;
            case 25:
                setRecordInstance(3);
                break;
            case 26:
                setRecordInstance(4);
                break;
            case 27:
                setRecordInstance(5);
                break;
            case 28:
                setRecordInstance(6);
                break;
            case 29:
                setRecordInstance(7);
                break;
            case 30:
                setRecordInstance(8);
                break;
            case 31:
                setRecordInstance(9);
                break;
            case 32:
                setRecordInstance(10);
                break;
            case 33:
                setRecordInstance(11);
                break;
            case 34:
                setRecordInstance(12);
                break;
            case 35:
                setRecordInstance(13);
                break;
            case 36:
                setRecordInstance(14);
                break;
            case 37:
                setRecordInstance(15);
                break;
            case 38:
                setRecordInstance(16);
                break;
            case 39:
                setRecordInstance(17);
                break;
            case 40:
                setRecordInstance(18);
                break;
            case 41:
                setRecordInstance(19);
                break;
            case 42:
                setRecordInstance(20);
                break;
            case 43:
                setRecordInstance(0);
                break;
            case 44:
                setRecordInstance(1);
                break;
            case 45:
                setRecordInstance(2);
                break;
            case 46:
                setRecordInstance(3);
                break;
            case 47:
                setRecordInstance(0);
                break;
            case 48:
                setRecordInstance(0);
                break;
            case 49:
                setRecordInstance(1);
                break;
            case 50:
                setRecordInstance(2);
                break;
            case 51:
                setRecordInstance(1);
                break;
            case 52:
                setRecordInstance(0);
                break;
            case 53:
                setRecordInstance(1);
                break;
            case 54:
                setRecordInstance(0);
                break;
            case 55:
                setRecordInstance(1);
                break;
        }
        // Type and payload are set after the switch, so every branch, including an unmatched type,
        // ends with type 4026 and an empty payload.
        this.recordType = (short) 4026;
        this.data = new byte[0];
    }

    /**
     * Parses a record at startIndex. The header comes first, then the payload size that readHeader
     * stored in this.length is used for both the bounds check and the copy. The payload starts
     * eight bytes past startIndex, just after the header.
     */
    public ContainerAtom(byte[] source, int startIndex, int length) {
        readHeader(source, startIndex);
        // Runs before the array is allocated, so a negative or oversized header length throws
        // IndexOutOfBoundsException instead of allocating or copying.
        checkBounds(source, startIndex, this.length);
        this.data = new byte[this.length];
        System.arraycopy(source, startIndex + 8, this.data, 0, this.data.length);
        // The decoded text is cached here, so getText does not decode again.
        this.text = TextCodec.readUtf16(this.data);
    }

    /**
     * Re-parses this object in place, using the same steps as the parsing constructor. It returns
     * the total bytes consumed so a caller can move to the next record. For example, a header
     * length of 10 returns 18.
     */
    public final int readFrom(byte[] source, int startIndex) {
        readHeader(source, startIndex);
        checkBounds(source, startIndex, this.length);
        this.data = new byte[this.length];
        System.arraycopy(source, startIndex + 8, this.data, 0, this.data.length);
        this.text = TextCodec.readUtf16(this.data);
        return this.data.length + 8;
    }

    /**
     * Takes the header values as given and keeps the caller's array as the payload. text is
     * decoded from that array immediately.
     */
    public ContainerAtom(short options, short recordType, int size, byte[] data) {
        this.version = options;
        this.recordType = recordType;
        this.length = size;
        this.data = new byte[size];
        this.data = data;
        this.text = TextCodec.readUtf16(this.data);
    }

    /**
     * Replaces the payload with the two-byte encoding of text, so "abc" becomes six bytes. length
     * is updated so the stored header size matches the new payload. A null text throws
     * NullPointerException at text.length().
     */
    public final void setText(String text) {
        this.data = new byte[(text.length() * 2)];
        TextCodec.writeUtf16(text, this.data, 0);
        this.length = this.data.length;
        this.text = text;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final void writeTo(OutputStream out) throws IOException {
        writeShort(this.version, out);
        writeShort(this.recordType, out);
        writeInt(this.data.length, out);
        out.write(this.data);
    }

    /**
     * The sum is done in long so that large values cannot wrap. For example, startIndex 2147483640
     * plus 8 overflows int to a negative number and would pass an int comparison.
     */
    private static void checkBounds(byte[] source, int startIndex, int size) {
        if (startIndex < 0 || size < 0 || (long) startIndex + 8 + size > source.length) {
            throw new IndexOutOfBoundsException("Record data runs past the end of the source");
        }
    }

    private byte[] data;
    /**
     * Public and mutable. Assigning it directly does not change data, so writeTo still emits the
     * old payload.
     */
    public String text;
}
