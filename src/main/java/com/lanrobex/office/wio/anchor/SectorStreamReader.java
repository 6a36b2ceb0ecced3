/*
 * Reads a compound-file entry stream through a one-sector, 512-byte buffer, decrypting each loaded
 * sector with RC4 when a key is set, and offers little-endian primitives and strings on top.
 * readRange is the single path to the data: it finds the sector and offset for position, reloads
 * the buffer only when the sector changes, and copies across sector boundaries. Readable length
 * can be narrowed with setLength and restored with resetLength. setDecryption must come before the
 * first read, since a sector already buffered is not decrypted again.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.compound.filesystem.core.EntryStream;
import com.lanrobex.office.crypt.Rc4Cipher;

import java.io.IOException;

public final class SectorStreamReader implements DataReader {
    /**
     * Byte offset of the next read from the stream start; it is public, so outside code may move
     * it directly.
     */
    public long position;
    /**
     * The source stream.
     */
    EntryStream source;
    /**
     * The length of the data stream (from the beginning in bytes).
     */
    long length;
    /**
     * The currently buffered sector number.
     */
    int currentSector;
    /**
     * A buffer holding the entire current sector.
     */
    byte[] sectorBuffer;
    /**
     * Bytes actually filled by the last source read, fewer than 512 for a final partial sector.
     */
    int bytesInBuffer;
    /**
     * A buffer for reading primitive values.
     */
    byte[] scratch;
    private Rc4Cipher decryptor;
    /**
     * Count of leading sector-0 bytes left as stored and only stepped over in the cipher.
     */
    private int headerOffset;

    /**
     * Initializes a new instance of the {@link SectorStreamReader} class.
     * @param source The source stream to read.
     */
    public SectorStreamReader(EntryStream source) {
        decryptor = null;
        position = 0;
        // -1 matches no sector, so the first read always loads one.
        currentSector = -1;
        sectorBuffer = new byte[512];
        bytesInBuffer = 0;
        length = -1;
        scratch = new byte[32];
        this.source = source;
        length = this.source.getLength();
    }

    @Override
    public final boolean isAtEnd() {
        return position >= length;
    }

    @Override
    public final byte readByte() throws IOException {
        if (readRange(scratch, 0, 1) != 1)
            throw new FormatException();
        return scratch[0];
    }

    @Override
    public final byte[] readBytes(int count) throws IOException {
        // count is checked against the readable length up front, so a request that is too long
        // throws before any byte is consumed.
        if ((count < 0) || (count > length - position))
            throw new FormatException();
        byte[] result = new byte[count];
        int read = read(result);
        if (read != count)
            throw new FormatException();
        return result;
    }

    public final char readChar() throws IOException {
        if (readRange(scratch, 0, 2) != 2)
            throw new FormatException();
        return (char) ((scratch[0] & 0xFF) | (scratch[1] & 0xFF) << 8);
    }

    @Override
    public final int readInt() throws IOException {
        if (readRange(scratch, 0, 4) != 4)
            throw new FormatException();
        return (scratch[0] & 0xFF) | (scratch[1] & 0xFF) << 8 |
                (scratch[2] & 0xFF) << 16 | (scratch[3] & 0xFF) << 24;
    }

    @Override
    public final short readShort() throws IOException {
        if (readRange(scratch, 0, 2) != 2)
            throw new FormatException();
        return (short) ((scratch[0] & 0xFF) | ((scratch[1] & 0xFF) << 8));
    }

    @Override
    public final String readString(int count, String encoding) throws IOException {
        byte[] result = readBytes(count);
        String tmp = new String(result, 0, count, encoding);
        // Two bytes after the string are skipped, with no bounds check.
        seek(SeekModes.SeekOrigin.current, 2);
        return tmp;
    }

    @Override
    public final short readUnsignedShort() throws IOException {
        // One byte only, zero-extended to 0..255.
        if (readRange(scratch, 0, 1) != 1)
            throw new FormatException();
        return (short) (scratch[0] & 0xFF);
    }

    @Override
    public final int readUnsignedInt() throws IOException {
        // Two bytes, low first, so 34 12 gives 0x1234.
        if (readRange(scratch, 0, 2) != 2)
            throw new FormatException();
        return (scratch[0] & 0xFF) | (scratch[1] & 0xFF) << 8;
    }

    @Override
    public final long getPosition() {
        return position;
    }

    @Override
    public final int read(byte[] dst) throws IOException {
        return readRange(dst, 0, dst.length);
    }

    @Override
    public final int readRange(byte[] buffer, int offset, int count) throws IOException {

        if (offset + count > buffer.length)
            throw new AssertionError();
        if ((offset < 0) || (count < 0))
            throw new AssertionError();
        // Example: position 1000 with count 100 starts in sector 1 at offset 488, copies 24 bytes,
        // then copies 76 from the start of sector 2.
        int currentSector = (int)position / 512;
        int sectorOffset = (int) position % 512;
        // The request is trimmed to the readable length, so reads near the end return fewer bytes
        // rather than failing.
        int remaining = (int) Math.min(count, length - position);
        while (remaining > 0) {
            if (this.currentSector != currentSector) {
                // A new sector is fetched by calling reset and then skipping sector * 512 bytes,
                // so every sector change repeats that skip.
                source.reset();
                source.skip(currentSector * 512);
                bytesInBuffer = source.read(sectorBuffer);
                this.currentSector = currentSector;
                if (decryptor != null) {
                    // Each loaded sector sets the cipher's block key from its sector number before
                    // decrypting.
                    decryptor.setBlockKey(this.currentSector);
                    // In the first sector the header bytes are skipped, not decrypted.
                    int offset2 = 0;
                    if (this.currentSector == 0)
                        decryptor.skip(offset2 = headerOffset);
                    int bytes = bytesInBuffer - offset2;
                    if (bytes > 0)
                        decryptor.crypt(sectorBuffer, offset2, bytes);
                }
            }
            // A buffer that ends at or before sectorOffset means the source ran short, so the loop
            // stops and returns what was copied.
            if (bytesInBuffer <= sectorOffset)
                break;
            // When less is left in this sector than wanted, the tail is copied and the loop moves
            // to the next sector at offset 0.
            if (bytesInBuffer - sectorOffset < remaining) {
                int bytes = bytesInBuffer - sectorOffset;
                System.arraycopy(sectorBuffer, sectorOffset, buffer, offset, bytes);
                remaining -= bytes;
                offset += bytes;
                ++currentSector;
                sectorOffset = 0;
                continue;
            }
            System.arraycopy(sectorBuffer, sectorOffset, buffer, offset, remaining);
            remaining = 0;
        }
        int bytes = count - remaining;
        position += bytes;
        return bytes;
    }

    public final String readChars(int count) throws IOException {
        // The bound is in characters, with the remaining bytes halved, so 7 bytes left allow at
        // most 3 characters.
        if ((count < 0) || (count > (length - position) / 2))
            throw new FormatException();
        char[] characters = new char[count];
        for (int i = 0; i < count; ++i)
            characters[i] = readChar();
        return new String(characters);
    }

    @Override
    public final long seek(SeekModes.SeekOrigin origin, long offset) throws IOException {
        // Begin sets an absolute position, current adds to it, and any other origin counts from
        // the source length, not from a length narrowed by setLength.
        if (origin != SeekModes.SeekOrigin.begin) {
            if (origin != SeekModes.SeekOrigin.current)
                position = source.getLength() + offset;
            else
                position += offset;
        } else
            position = offset;
        // Nothing is clamped: an out-of-range position is stored and returned unchanged.
        if ((position < 0) || (position > length))
            return position;
        return position;
    }

    /**
     * Narrows what reads may reach; a position past the new length is pulled back to it.
     */
    public final void setLength(long value) {
        length = value;
        if (position > value)
            position = value;
    }

    public final void resetLength() {
        length = source.getLength();
    }

    final void setDecryption(Rc4Cipher.Rc4Key decryptionKey, int offset) {
        if (decryptionKey != null) {
            // The header offset must fall inside the first sector, 0 to 511, or AssertionError is
            // thrown.
            if ((offset < 0) || (offset >= 512))
                throw new AssertionError();
            headerOffset = offset;
            // Each reader builds its own cipher from the shared key.
            decryptor = new Rc4Cipher(decryptionKey);
        } else
            decryptor = null;
    }
}
