/*
 * Builds compound files with POI and reads them back through CompoundFileSystem, covering both
 * stream storage paths, rejection of non-compound bytes, the exception for an absent stream, and
 * the file-type probes that work on a RandomAccessFile.
 */
package com.lanrobex.office.compound;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.office.compound.errors.InvalidFormatException;
import com.lanrobex.office.compound.errors.MissingStreamException;
import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CompoundFileSystemTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the bytes of a compound file whose root holds a single stream with the given name
     * and content.
     */
    private static byte[] oleWith(String name, byte[] content) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            fs.createDocument(new ByteArrayInputStream(content), name);
            fs.writeFilesystem(out);
        }
        return out.toByteArray();
    }

    @Test
    public void streamsBelowTheCutoffComeFromTheMiniStreamAndTheRestFromSectors() throws Exception {
        // 4095 and 4096 straddle the 4096-byte cutoff, so one size is read from the mini stream
        // and the other from regular sectors.
        for (int size : new int[] { 4095, 4096 }) {
            byte[] content = new byte[size];
            for (int i = 0; i < size; i++) {
                // Mixing the size into each byte makes the two runs hold different content.
                content[i] = (byte) (i * 3 + size);
            }
            DirectoryEntry root = new CompoundFileSystem(new ByteArrayInputStream(oleWith("Data", content))).getRoot();
            assertArrayEquals(content, root.getStream("Data").readAllBytes());
        }
    }

    @Test
    public void rejectsOtherFilesAndReportsMissingStreams() throws Exception {
        try {
            // 600 zero bytes cannot carry the compound-file signature, so the constructor must
            // throw InvalidFormatException.
            new CompoundFileSystem(new ByteArrayInputStream(new byte[600]));
            fail();
        } catch (InvalidFormatException expected) {
        }
        byte[] ole = oleWith("WordDocument", new byte[10]);
        try {
            // Only WordDocument exists, so asking for 1Table must throw MissingStreamException
            // instead of returning null.
            new CompoundFileSystem(new ByteArrayInputStream(ole)).getRoot().getStream("1Table");
            fail();
        } catch (MissingStreamException expected) {
        }
        File doc = folder.newFile("a.doc");
        Files.write(doc.toPath(), ole);
        // The probes read from the file on disk, so the same bytes are written to a real file
        // first; a plain compound file is not reported as docx.
        try (RandomAccessFile file = new RandomAccessFile(doc, "r")) {
            assertTrue(CompoundFileSystem.isCompoundFile(file));
            assertFalse(CompoundFileSystem.isDocx(file));
        }
    }
}
