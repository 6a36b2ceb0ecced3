/*
 * Holds the header fields every record shares and turns a byte range into record objects.
 * readRecords walks the headers that follow one another. For each one, parse looks up the class
 * through RecordTypes and calls that class's (byte[], int, int) constructor by reflection, falling
 * back to RawRecord. Container subclasses call readRecords on their own body, so a whole record
 * tree is built by this recursion. Headers are read and written little-endian, in the order
 * version, type, length.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * base of every binary PowerPoint record: the 8-byte header (2 bytes version and instance, 2 bytes
 * record type, 4 bytes body length) and the reading of a run of records into the classes that know
 * their type
 */
public abstract class RecordList implements Serializable {
    /** low 4 bits the record version (15 for a container), high 12 bits the instance */
    public short version;
    /**
     * A signed short, so types from 0x8000 up appear negative here; parse reads the type unsigned
     * instead.
     */
    public short recordType;
    /** body length, the 8-byte header not included */
    public int length;

    public abstract boolean isAtom();

    public abstract void writeTo(OutputStream out) throws IOException;

    /**
     * The signed short is widened, so a type stored as 0xF12B comes back as -3797, not 61739.
     */
    public final int getType() {
        return this.recordType;
    }

    /**
     * Needs 8 bytes from offset; length is taken exactly as stored, without checking it against
     * the array.
     */
    protected final void readHeader(byte[] source, int offset) {
        this.version = LittleEndian.readShort(source, offset);
        this.recordType = LittleEndian.readShort(source, offset + 2);
        this.length = LittleEndian.readInt(source, offset + 4);
    }

    /**
     * length goes out as held, so it has to match the number of body bytes the caller writes after
     * the header.
     */
    protected final void writeHeader(OutputStream out) throws IOException {
        writeShort(this.version, out);
        writeShort(this.recordType, out);
        writeInt(this.length, out);
    }

    /**
     * keeps the 4 version bits and puts the instance in the 12 bits above them
     */
    public final void setRecordInstance(int instance) {
        // Example: a version of 0x000F with instance 2 becomes 0x002F; instance bits above 12 are
        // cut off by the cast to short.
        this.version = (short) ((this.version & 15) | (instance << 4));
    }

    protected static void writeInt(int i, OutputStream out) throws IOException {
        LittleEndian.writeIntTo(i, out);
    }

    protected static void writeShort(short s, OutputStream out) throws IOException {
        LittleEndian.writeShortTo(s, out);
    }

    /**
     * reads the records that follow one another in source from start for len bytes; a header that
     * claims more bytes than are left ends the run
     */
    public static RecordList[] readRecords(byte[] source, int start, int len) {
        List<RecordList> records = new ArrayList<RecordList>();
        int pos = start;
        int end = Math.min(start + len, source.length);
        // A whole 8-byte header must fit before end, so trailing bytes shorter than a header are
        // skipped.
        while (pos + 8 <= end) {
            RecordList record = parse(source, pos);
            // The size is read again from the bytes rather than from the record, so the walk still
            // moves on when parse returned null. Example: a body length of 20 gives 28, and the
            // next header is read 28 bytes further on.
            int size = LittleEndian.readInt(source, pos + 4) + 8;
            if (record != null) {
                records.add(record);
            }
            // A negative stored length, or one that wraps negative when 8 is added, would move pos
            // backwards or leave it in place, so the run stops.
            if (size < 8) {
                break;
            }
            pos += size;
        }
        return records.toArray(new RecordList[records.size()]);
    }

    /**
     * reads the one record whose header starts at offset, as the class registered for its type, or
     * as a RawRecord when no class knows that type; null when the header's length runs past the end
     */
    public static RecordList parse(byte[] source, int offset) {
        int type = LittleEndian.readUnsignedShort(source, offset + 2);
        int length = LittleEndian.readInt(source, offset + 4);
        // Doing the sum in long keeps offset + 8 + length from wrapping for lengths near
        // Integer.MAX_VALUE.
        if (length < 0 || (long) offset + 8 + length > source.length) {
            return null;
        }
        Class<? extends RecordList> c = RecordTypes.classFor(type);
        if (c == null) {
            // Types with no registered class keep their bytes raw; length + 8 covers the header as
            // well as the body.
            return new RawRecord(source, offset, length + 8);
        }
        try {
            // Every registered class must declare a constructor taking the array, the header
            // offset and the whole record size; setAccessible lets that constructor be non-public.
            Constructor<? extends RecordList> con = c.getDeclaredConstructor(byte[].class, int.class, int.class);
            con.setAccessible(true);
            return con.newInstance(source, offset, length + 8);
        } catch (ReflectiveOperationException e) {
            // Unwraps the reflection wrapper so that the exception thrown by the constructor
            // itself is reported as the cause.
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new IllegalStateException("Can't read record of type " + type + " at " + offset, cause);
        }
    }
}
