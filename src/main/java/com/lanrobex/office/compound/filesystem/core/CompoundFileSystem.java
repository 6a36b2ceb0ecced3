/*
 * Parses a whole compound file that is held in a byte array. The constructor checks the header and
 * gathers the FAT from the header and the DIFAT chain. It then reads the directory chain into
 * Property entries, loads the mini FAT and mini stream, and builds the DirectoryEntry tree. Each
 * stream gets a DocumentData that points back here, so readStream and readChain run later, on
 * demand, against data, fat, miniFat and miniStream. None of these change once the constructor
 * ends. Every malformed structure ends in an InvalidFormatException.
 */
package com.lanrobex.office.compound.filesystem.core;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.compound.errors.InvalidFormatException;
import com.lanrobex.office.compound.filesystem.properties.DocumentProperty;
import com.lanrobex.office.compound.filesystem.properties.Property;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An OLE compound file read into memory: header, sector allocation tables, mini stream and the
 * tree of storages and streams.
 */
public class CompoundFileSystem {

    /**
     * Compared as two ints: the low 32 bits against the int at offset 0 and the high 32 bits
     * against the int at offset 4.
     */
    private static final long SIGNATURE = 0xE11AB1A1E011CFD0L;
    /**
     * END_OF_CHAIN ends a chain walk. FREE and NO_STREAM share -1: FREE marks an unused table
     * slot, and NO_STREAM marks an absent directory link.
     */
    private static final int END_OF_CHAIN = -2;
    private static final int FREE = -1;
    private static final int NO_STREAM = -1;

    private final byte[] data;
    private final int sectorSize;
    private final int miniSectorSize;
    private final int miniStreamCutoff;
    private final int[] fat;
    /**
     * These stay empty when the header names no mini FAT. readChain then rejects any mini chain,
     * since every block index is out of range of an empty table.
     */
    private int[] miniFat = new int[0];
    private byte[] miniStream = new byte[0];
    private final DirectoryEntry root;

    public CompoundFileSystem(InputStream in) throws IOException {
        this(readAll(in));
    }

    protected CompoundFileSystem(byte[] data) throws IOException {
        this.data = data;
        // Fewer than 512 bytes cannot hold the header, whose fields are read up to offset 76 + 109
        // * 4 = 512.
        if (data.length < 512 || ByteUtil.getInt(data, 0) != (int) SIGNATURE
                || ByteUtil.getInt(data, 4) != (int) (SIGNATURE >>> 32)) {
            throw new InvalidFormatException("Not an OLE compound file");
        }
        int sectorShift = ByteUtil.getUnsignedShort(data, 30);
        int miniSectorShift = ByteUtil.getUnsignedShort(data, 32);
        // Only 512- or 4096-byte sectors (shift 9 or 12) and 64-byte mini sectors (shift 6) pass;
        // all offsets below assume one of these sizes.
        if (sectorShift != 9 && sectorShift != 12 || miniSectorShift != 6) {
            throw new InvalidFormatException("Unsupported sector size");
        }
        sectorSize = 1 << sectorShift;
        miniSectorSize = 1 << miniSectorShift;
        int fatSectors = ByteUtil.getInt(data, 44);
        int firstDirectorySector = ByteUtil.getInt(data, 48);
        miniStreamCutoff = ByteUtil.getInt(data, 56);
        int firstMiniFatSector = ByteUtil.getInt(data, 60);
        int firstDifatSector = ByteUtil.getInt(data, 68);

        // The FAT sectors are listed in the header and then in the chain of DIFAT sectors.
        List<Integer> fatSectorList = new ArrayList<Integer>();
        // The header holds at most 109 FAT sector numbers, starting at offset 76; fatSectors caps
        // how many are taken.
        for (int i = 0; i < 109 && fatSectorList.size() < fatSectors; i++) {
            fatSectorList.add(ByteUtil.getInt(data, 76 + i * 4));
        }
        int difat = firstDifatSector;
        // Each DIFAT sector lists sectorSize / 4 - 1 sector numbers and ends with the number of
        // the next DIFAT sector. With 512-byte sectors that is 127 entries, then the link at byte
        // 508.
        int perDifat = sectorSize / 4 - 1;
        int guard = 0;
        // A negative link stops the walk, even if fewer than fatSectors entries were found.
        while (fatSectorList.size() < fatSectors && difat >= 0) {
            int offset = sectorOffset(difat);
            for (int i = 0; i < perDifat && fatSectorList.size() < fatSectors; i++) {
                fatSectorList.add(ByteUtil.getInt(data, offset + i * 4));
            }
            difat = ByteUtil.getInt(data, offset + perDifat * 4);
            // A chain cannot be longer than the number of sectors in the file, so taking more
            // steps than that means it cycles.
            if (++guard > data.length / sectorSize) {
                throw new InvalidFormatException("DIFAT chain loops");
            }
        }
        int perSector = sectorSize / 4;
        // The FAT is every int of every FAT sector in order, so entry n names the sector that
        // follows sector n. Each 512-byte FAT sector adds 128 entries.
        fat = new int[fatSectorList.size() * perSector];
        for (int s = 0; s < fatSectorList.size(); s++) {
            int offset = sectorOffset(fatSectorList.get(s));
            for (int i = 0; i < perSector; i++) {
                fat[s * perSector + i] = ByteUtil.getInt(data, offset + i * 4);
            }
        }

        // Size -1 reads the directory chain to its end. Each 128-byte slice is one entry, and the
        // integer division drops a trailing partial slice.
        byte[] directory = readChain(fat, firstDirectorySector, -1, false);
        int entryCount = directory.length / 128;
        if (entryCount == 0) {
            throw new InvalidFormatException("Empty directory");
        }
        Property[] properties = new Property[entryCount];
        for (int i = 0; i < entryCount; i++) {
            byte[] entry = new byte[128];
            System.arraycopy(directory, i * 128, entry, 0, 128);
            // Only stream entries become DocumentProperty, because addChildren casts streams to
            // that class to attach their data.
            properties[i] = entry[0x42] == Property.TYPE_STREAM ? new DocumentProperty(entry) : new Property(entry);
        }
        if (properties[0].type != Property.TYPE_ROOT) {
            throw new InvalidFormatException("No root entry");
        }
        // The mini stream is the root entry's own chain in the regular FAT. It must be loaded
        // here, before any small stream is read through readStream.
        if (firstMiniFatSector >= 0) {
            byte[] table = readChain(fat, firstMiniFatSector, -1, false);
            miniFat = new int[table.length / 4];
            for (int i = 0; i < miniFat.length; i++) {
                miniFat[i] = ByteUtil.getInt(table, i * 4);
            }
            miniStream = readChain(fat, properties[0].startBlock, -1, false);
        }
        // One seen array is shared by the whole recursive build, so no entry can be placed twice.
        root = new DirectoryEntry(properties[0], null);
        addChildren(root, properties, properties[0].child, new boolean[entryCount]);
    }

    /** The root storage. */
    public final DirectoryEntry getRoot() {
        return root;
    }

    /** Whether the file starts with the compound file signature. */
    public static boolean isCompoundFile(RandomAccessFile file) {
        try {
            // On success the file pointer is left at byte 8.
            file.seek(0);
            byte[] header = new byte[8];
            file.readFully(header);
            return ByteUtil.getInt(header, 0) == (int) SIGNATURE && ByteUtil.getInt(header, 4) == (int) (SIGNATURE >>> 32);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Whether the compound file holds an encrypted OOXML package rather than a binary document.
     */
    public static boolean isDocx(RandomAccessFile file) {
        // Reads and parses the whole file just to inspect the root. Any read or parse failure
        // gives false, and the file pointer is left after the bytes read.
        try {
            if (file.length() > Integer.MAX_VALUE) {
                return false;
            }
            byte[] content = new byte[(int) file.length()];
            file.seek(0);
            file.readFully(content);
            DirectoryEntry root = new CompoundFileSystem(content).getRoot();
            return root.hasStream("EncryptedPackage") && root.hasStream("EncryptionInfo");
        } catch (IOException e) {
            return false;
        }
    }

    /** The content of a stream starting at startBlock, from the mini stream when it is small. */
    final byte[] readStream(int startBlock, int size) throws IOException {
        if (size < 0) {
            throw new InvalidFormatException("Invalid stream size " + size);
        }
        if (size == 0) {
            return new byte[0];
        }
        // Streams shorter than miniStreamCutoff are read from 64-byte mini sectors of the mini
        // stream, others from full sectors. For example, with a cutoff of 4096, a 100-byte stream
        // takes two mini sectors: 64 bytes, then 36.
        return readChain(size < miniStreamCutoff ? miniFat : fat, startBlock, size, size < miniStreamCutoff);
    }

    /**
     * Follows a sector chain and joins its sectors; size -1 reads the whole chain.
     */
    private byte[] readChain(int[] table, int start, int size, boolean mini) throws IOException {
        int blockSize = mini ? miniSectorSize : sectorSize;
        byte[] source = mini ? miniStream : data;
        // A positive size bounds the output. The last block is trimmed to the bytes that remain,
        // and the walk stops once size bytes are out.
        ByteArrayOutputStream out = new ByteArrayOutputStream(size > 0 ? size : blockSize);
        int block = start;
        int count = 0;
        while (block != END_OF_CHAIN && (size < 0 || out.size() < size)) {
            // Any index outside the table breaks the chain.
            if (block < 0 || block >= table.length || block == FREE) {
                throw new InvalidFormatException("Broken sector chain at " + block);
            }
            // Mini sectors are packed from offset 0 of the mini stream, while regular sectors skip
            // the header block through sectorOffset.
            int offset = mini ? block * blockSize : sectorOffset(block);
            if (offset + blockSize > source.length) {
                throw new InvalidFormatException("Sector " + block + " lies beyond the end of the file");
            }
            int length = size < 0 ? blockSize : Math.min(blockSize, size - out.size());
            out.write(source, offset, length);
            block = table[block];
            // A chain that visits more blocks than the table has entries must revisit one, so it
            // loops.
            if (++count > table.length) {
                throw new InvalidFormatException("Sector chain loops");
            }
        }
        // A chain that ends before size bytes are read is rejected rather than returned as partial
        // data.
        if (size >= 0 && out.size() < size) {
            throw new InvalidFormatException("Stream is shorter than its size");
        }
        return out.toByteArray();
    }

    private int sectorOffset(int sector) throws InvalidFormatException {
        // Sector n starts after the header block, at (n + 1) * sectorSize; sector 2 of a 512-byte
        // file starts at 1536. Long arithmetic keeps large sector numbers from wrapping before the
        // bounds check.
        long offset = (long) (sector + 1) * sectorSize;
        if (sector < 0 || offset + sectorSize > data.length) {
            throw new InvalidFormatException("Sector " + sector + " lies beyond the end of the file");
        }
        return (int) offset;
    }

    /**
     * Adds the entries of the sibling tree at index to the storage, in the order of the
     * directory.
     */
    private void addChildren(DirectoryEntry storage, Property[] properties, int index, boolean[] seen)
            throws InvalidFormatException {
        // Siblings form a tree through left and right links. Sorting the collected indexes puts
        // the entries in directory order rather than tree order. Entries that are neither stream
        // nor storage are skipped.
        List<Integer> members = new ArrayList<Integer>();
        collectSiblings(properties, index, seen, members);
        Collections.sort(members);
        for (int member : members) {
            Property p = properties[member];
            if (p.isStream()) {
                DocumentProperty document = (DocumentProperty) p;
                // Attaches the on-demand reader before the entry is wrapped, so the stream's
                // content is read only when asked for.
                document.data = new DocumentData(this, p.startBlock, p.size.value);
                storage.add(new DocumentEntry(document, storage));
            } else if (p.isStorage()) {
                DirectoryEntry child = new DirectoryEntry(p, storage);
                storage.add(child);
                // Recurses into this storage's own child tree, still sharing the seen array.
                addChildren(child, properties, p.child, seen);
            }
        }
    }

    /** Collects the indexes of the sibling tree at index. */
    private static void collectSiblings(Property[] properties, int index, boolean[] seen, List<Integer> members)
            throws InvalidFormatException {
        if (index == NO_STREAM) {
            return;
        }
        // An index out of range, or one already met, means the links are corrupt or cyclic.
        if (index < 0 || index >= properties.length || seen[index]) {
            throw new InvalidFormatException("Broken directory tree at " + index);
        }
        seen[index] = true;
        members.add(index);
        collectSiblings(properties, properties[index].leftSibling, seen, members);
        collectSiblings(properties, properties[index].rightSibling, seen, members);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns 0 or -1.
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
