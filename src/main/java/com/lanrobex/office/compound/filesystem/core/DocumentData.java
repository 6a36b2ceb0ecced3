/*
 * Records a stream's first block and byte size, and reads the stream through its file system on
 * demand. Each call rebuilds the content from the chain.
 */
package com.lanrobex.office.compound.filesystem.core;

import java.io.IOException;

/**
 * Where the data of a stream lies in its compound file.
 */
public final class DocumentData {

    private final CompoundFileSystem fileSystem;
    private final int startBlock;
    private final int size;

    DocumentData(CompoundFileSystem fileSystem, int startBlock, int size) {
        this.fileSystem = fileSystem;
        this.startBlock = startBlock;
        this.size = size;
    }

    /** The whole content of the stream. */
    byte[] read() throws IOException {
        // Size decides mini or regular sectors inside readStream; a size of zero yields an empty
        // array.
        return fileSystem.readStream(startBlock, size);
    }
}
