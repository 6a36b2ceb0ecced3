/*
 * Encrypts a byte array with POI's standard encryption into a compound file, then checks that
 * OfficeDecryptor.decryptFile writes back exactly those bytes and that verifyPassword tells the
 * right password from a near miss. The second test pre-fills the output file to prove it is
 * truncated, not merely overwritten.
 */
package com.lanrobex.office.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OfficeDecryptorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Produces an encrypted container named secret.docx; the encrypted data stream must be closed
     * before writeFilesystem so all of it is in the file system when it is written.
     */
    private File encrypt(byte[] content, String password) throws Exception {
        File file = folder.newFile("secret.docx");
        try (POIFSFileSystem fs = new POIFSFileSystem()) {
            Encryptor encryptor = new EncryptionInfo(EncryptionMode.standard).getEncryptor();
            encryptor.confirmPassword(password);
            try (OutputStream os = encryptor.getDataStream(fs)) {
                os.write(content);
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                fs.writeFilesystem(out);
            }
        }
        return file;
    }

    @Test
    public void decryptsAPasswordProtectedPackage() throws Exception {
        // 10007 is 16 × 625 + 7, so the last cipher block carries padding that must be cut off at
        // the stored length.
        byte[] content = new byte[10007];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i % 251);
        }
        // The content starts with PK like a zip package, even though the rest is a plain pattern.
        content[0] = 'P';
        content[1] = 'K';
        File encrypted = encrypt(content, "Geheim-42");
        File decrypted = folder.newFile("plain.docx");

        OfficeDecryptor.decryptFile(encrypted, decrypted, "Geheim-42");

        assertArrayEquals(content, Files.readAllBytes(decrypted.toPath()));
        assertTrue(OfficeDecryptor.verifyPassword(encrypted.getPath(), "Geheim-42"));
        // The only difference is the case of the first letter, so the password check must compare
        // exactly.
        assertFalse(OfficeDecryptor.verifyPassword(encrypted.getPath(), "geheim-42"));
    }

    @Test
    public void decryptingOverALargerFileLeavesNoOldBytes() throws Exception {
        byte[] content = { 'P', 'K', 3, 4, 1, 2, 3 };
        File encrypted = encrypt(content, "pw");
        File decrypted = folder.newFile("plain.xlsx");
        // The target starts as 5000 zero bytes; after decryption it must be exactly 7 bytes long,
        // so the old tail has to be dropped.
        Files.write(decrypted.toPath(), new byte[5000]);

        OfficeDecryptor.decryptFile(encrypted, decrypted, "pw");

        assertArrayEquals(content, Files.readAllBytes(decrypted.toPath()));
    }
}
