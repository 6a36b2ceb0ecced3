/*
 * Opens a compound file through DocumentCache, so the same File is parsed once, and hands out
 * readers for the WordDocument, table and Data streams. The constructor reads the FIB from the
 * main stream to choose between the "0Table" and "1Table" stream names. initDecryption derives an
 * RC4 key from a password and the table stream's first 52 bytes. Only streams opened after that
 * call decrypt, because each getter copies the current key into its new reader when it opens it.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.compound.errors.InvalidFormatException;
import com.lanrobex.office.compound.errors.MissingStreamException;
import com.lanrobex.office.compound.storage.file.CompoundFile;
import com.lanrobex.office.crypt.Rc4Cipher;
import com.lanrobex.office.crypt.Rc4Info;
import com.lanrobex.office.exceptions.CorruptDataException;
import com.lanrobex.office.exceptions.InvalidStateException;
import com.lanrobex.office.exceptions.LimitExceededException;
import com.lanrobex.office.exceptions.UnsupportedFeatureException;
import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.shape.CompoundDocument;
import com.lanrobex.office.wio.sprm.WordFib;
import com.lanrobex.office.word.helpers.DocumentCache;

import java.io.File;
import java.io.IOException;

public final class DocumentStreams extends CompoundDocument {
    private Rc4Cipher.Rc4Key decryptionKey;
    private String tableStreamName;

    /**
     * Initializes a new instance of the {@link DocumentStreams} class.
     *
     * @param file   The file to open.
     */
    public DocumentStreams(File file, boolean preview) throws IOException, InvalidFormatException, InvalidStateException {
        CompoundFile documentFile = null;
        DocumentCache cache = DocumentCache.getInstance();
        documentFile = cache.get(file);
        // On a cache miss the file is opened and stored, so later instances for the same File
        // share it.
        if (documentFile == null) {
            documentFile = new CompoundFile(file);
            cache.put(file, documentFile);
        }

        this.directory = documentFile.getRoot();
        fileSystem = documentFile;
        decryptionKey = null;
        // decryptionKey is still null here, so the FIB is read without decryption.
        SectorStreamReader mainStream = getWordDocumentStream();
        WordFib fib = new WordFib(mainStream);
        tableStreamName = "0Table";
        if (fib.isUse1Table())
            tableStreamName = "1Table";
        // When the FIB reports encryption and its second flag is clear, any getKey value other
        // than 52 is rejected as corrupt.
        if (fib.isEncrypted() && !fib.isObfuscated()) {
            if (fib.getKey() != 52)
                throw new CorruptDataException();
        }
    }

    private SectorStreamReader openStream(String name) throws MissingStreamException, IOException {
        return new SectorStreamReader(directory.getStream(name));
    }

    public final SectorStreamReader getDataStream() throws MissingStreamException, IOException {
        SectorStreamReader stream = openStream("Data");
        // Each stream passes its own count of leading sector-0 bytes left undecrypted: 0 here, 52
        // for the table stream and 68 for WordDocument.
        stream.setDecryption(decryptionKey, 0);
        return stream;
    }

    public final SectorStreamReader getTableStream() throws MissingStreamException, IOException {
        SectorStreamReader stream = openStream(tableStreamName);
        stream.setDecryption(decryptionKey, 52);
        return stream;
    }

    public final SectorStreamReader getWordDocumentStream() throws MissingStreamException, IOException {
        SectorStreamReader stream = openStream("WordDocument");
        stream.setDecryption(decryptionKey, 68);
        return stream;
    }

    final void initDecryption(String password) throws MissingStreamException, IOException, UnsupportedFeatureException, LimitExceededException {
        // A null password clears the key, so streams opened later are read as stored.
        if (password != null) {
            SectorStreamReader table = getTableStream();
            // These 52 bytes lie inside the table stream's skipped header range, so they come back
            // as stored even when a key is already set.
            byte[] header = new byte[52];
            // A table stream shorter than 52 bytes throws ValidationException before any key is
            // built.
            if (table.read(header) != 52)
                throw new ValidationException();
            decryptionKey = new Rc4Cipher(password, new Rc4Info(header), true).key;
        } else
            decryptionKey = null;
    }
}
