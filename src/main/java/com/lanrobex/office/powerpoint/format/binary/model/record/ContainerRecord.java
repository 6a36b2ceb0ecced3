/*
 * Base for records that hold an ordered array of child records instead of a payload. Children are
 * added at the end or inserted just after an existing child. Both operations replace the children
 * array with a longer copy while holding the lock field. writeContainer serialises a header
 * followed by each child in array order, and the length field is filled in from the bytes actually
 * produced.
 */
package com.lanrobex.office.powerpoint.format.binary.model.record;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class ContainerRecord extends RecordList {
    @Override
    public final boolean isAtom() {
        return false;
    }

    /**
     * Returns the first position whose child equals the argument, or -1 if there is none. If the
     * same record appears twice, the earlier position wins.
     */
    private int indexOfChild(RecordList child) {
        synchronized (this.lock) {
            for (int i = 0; i < this.children.length; i++) {
                if (this.children[i].equals(child)) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * Copies the array into a new one that is one slot longer. Each append therefore costs time
     * proportional to the number of children, and readers holding the old array still see the old
     * contents.
     */
    private void appendChild(RecordList newChild) {
        synchronized (this.lock) {
            RecordList[] nl = new RecordList[(this.children.length + 1)];
            System.arraycopy(this.children, 0, nl, 0, this.children.length);
            nl[this.children.length] = newChild;
            this.children = nl;
        }
    }

    public final void addChild(RecordList newChild) {
        synchronized (this.lock) {
            appendChild(newChild);
        }
    }

    /**
     * Inserts child directly after the first occurrence of after, and throws
     * IllegalArgumentException if after is not a child. Trace with [A,B,C] and after = A: idx
     * becomes 1, the append gives [A,B,C,D] with newPos 3, untouched holds [B,C], D is written at
     * 1, and [B,C] at 2, giving [A,D,B,C]. When after is the last child, newPos equals idx and the
     * append alone is enough.
     */
    public final void insertChildAfter(RecordList child, RecordList after) {
        synchronized (this.lock) {
            int idx = indexOfChild(after);
            if (idx == -1) {
                throw new IllegalArgumentException("Asked to add a new child after another record, but that record wasn't one of our children!");
            }
            idx++;
            synchronized (this.lock) {
                // append at the end, then move that single entry to just after the given record
                appendChild(child);
                int newPos = this.children.length - 1;
                if (newPos != idx) {
                    if (newPos + 1 > this.children.length) {
                        throw new IllegalArgumentException("Asked to move more records than there are!");
                    }
                    RecordList[] recordListArr = this.children;
                    if (newPos != idx) {
                        if (newPos < 0 || newPos >= recordListArr.length) {
                            throw new IllegalArgumentException("The moveFrom must be a valid array index");
                        } else if (idx < 0 || idx >= recordListArr.length) {
                            throw new IllegalArgumentException("The moveTo must be a valid array index");
                        } else if (newPos + 1 > recordListArr.length) {
                            throw new IllegalArgumentException("Asked to move more entries than the array has");
                        } else if (idx + 1 > recordListArr.length) {
                            throw new IllegalArgumentException("Asked to move to a position that doesn't have enough space");
                        } else {
                            Object[] moved = new Object[1];
                            System.arraycopy(recordListArr, newPos, moved, 0, 1);
                            Object[] untouched;
                            if (newPos > idx) {
                                untouched = new Object[(newPos - idx)];
                                System.arraycopy(recordListArr, idx, untouched, 0, untouched.length);
                                newPos = idx + 1;
                            } else {
                                untouched = new Object[(idx - newPos)];
                                System.arraycopy(recordListArr, newPos + 1, untouched, 0, untouched.length);
                            }
                            System.arraycopy(moved, 0, recordListArr, idx, moved.length);
                            System.arraycopy(untouched, 0, recordListArr, newPos, untouched.length);
                        }
                    }
                }
            }
        }
    }

    /**
     * Everything is buffered in memory first, so the total length is known before anything reaches
     * out. If a child's writeTo throws, nothing is written to out.
     */
    public static void writeContainer(short options, short recordType, RecordList[] children, OutputStream out) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] hdr = new byte[4];
        LittleEndian.writeShort(hdr, 0, options);
        LittleEndian.writeShort(hdr, 2, recordType);
        baos.write(hdr);
        // placeholder for the length, filled in once the children are written
        baos.write(new byte[4]);
        for (int i = 0; i < children.length; i++) {
            children[i].writeTo(baos);
        }
        byte[] b = baos.toByteArray();
        // The length covers only the children's bytes and excludes the eight-byte header. For
        // example, children of 12 and 20 bytes give a 40-byte buffer and a stored length of 32.
        LittleEndian.writeInt(b, 4, b.length - 8);
        out.write(b);
    }

    private Boolean lock = Boolean.TRUE;
    /**
     * Starts empty, so a new container writes a header with length 0.
     */
    protected RecordList[] children = new RecordList[0];
}
