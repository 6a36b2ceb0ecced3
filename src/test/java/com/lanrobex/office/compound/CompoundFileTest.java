/*
 * Writes presentation-shaped compound files with POI and checks that CompoundFile.readStream finds
 * streams by bare name, whether they sit at the root or inside a storage, stored in regular
 * sectors or the mini stream. A name that exists both inside a storage and at the root must
 * resolve to the root copy, and an absent name gives null.
 */
package com.lanrobex.office.compound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import com.lanrobex.office.compound.document.CompoundFile;
import com.lanrobex.office.compound.document.FileType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompoundFileTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each seed yields different bytes, so a stream read from the wrong place fails the
     * comparison.
     */
    private static byte[] pattern(int size, int seed) {
        byte[] b = new byte[size];
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (i * 31 + seed);
        }
        return b;
    }

    @Test
    public void readsLargeSmallAndNestedStreamsOfAPresentation() throws Exception {
        // 70000 bytes is far above the 4096-byte cutoff, so this stream spans many regular
        // sectors.
        byte[] document = pattern(70000, 1); // regular sectors
        // 60 bytes lies below the cutoff and is held in the mini stream.
        byte[] currentUser = pattern(60, 2); // mini stream
        byte[] nested = pattern(5000, 3);
        File file = folder.newFile("slides.ppt");
        try (POIFSFileSystem fs = new POIFSFileSystem(); FileOutputStream out = new FileOutputStream(file)) {
            fs.createDocument(new ByteArrayInputStream(currentUser), "Current User");
            fs.createDocument(new ByteArrayInputStream(document), "PowerPoint Document");
            DirectoryEntry objects = fs.createDirectory("ObjectPool");
            objects.createDocument("Contents", new ByteArrayInputStream(nested));
            fs.writeFilesystem(out);
        }

        // The file is opened by path together with FileType.POWERPOINT; every following lookup
        // goes through this one instance.
        CompoundFile compound = new CompoundFile(file, FileType.POWERPOINT);

        assertArrayEquals(document, compound.readStream("PowerPoint Document"));
        assertArrayEquals(currentUser, compound.readStream("Current User"));
        // Contents lives only inside the ObjectPool storage, yet the bare name is enough to find
        // it.
        assertArrayEquals(nested, compound.readStream("Contents"));
        // Pictures was never written; readStream returns null here, whereas CompoundFileSystem
        // throws for a missing stream.
        assertNull(compound.readStream("Pictures"));
    }

    @Test
    public void findsStreamsAfterAStorageAndPrefersTheOuterOne() throws Exception {
        byte[] document = pattern(5000, 4);
        byte[] embedded = pattern(5000, 5);
        byte[] currentUser = pattern(60, 6);
        File file = folder.newFile("embedded.ppt");
        try (POIFSFileSystem fs = new POIFSFileSystem(); FileOutputStream out = new FileOutputStream(file)) {
            // The storage and its same-named stream are created before the root streams, so the
            // lookup meets the nested copy first and must still return the root one.
            DirectoryEntry objects = fs.createDirectory("ObjectPool");
            objects.createDocument("PowerPoint Document", new ByteArrayInputStream(embedded));
            fs.createDocument(new ByteArrayInputStream(document), "PowerPoint Document");
            fs.createDocument(new ByteArrayInputStream(currentUser), "Current User");
            fs.writeFilesystem(out);
        }

        CompoundFile compound = new CompoundFile(file, FileType.POWERPOINT);

        // Current User follows a storage in the directory, so the search has to continue past that
        // storage to find it.
        assertArrayEquals(currentUser, compound.readStream("Current User"));
        assertArrayEquals(document, compound.readStream("PowerPoint Document"));
    }
}
