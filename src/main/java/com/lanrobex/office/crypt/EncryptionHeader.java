package com.lanrobex.office.crypt;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.exceptions.CorruptDataException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an encryption header.
 */
public final class EncryptionHeader {
	public int flags;
	public int algorithmId;
	public int hashAlgorithm;
	public int keySize;
	private int providerType;

	public EncryptionHeader(InputStream is) throws IOException, CorruptDataException {
		// headerSize counts the bytes after this field; 24 of them are read below and the rest
		// skipped, so 32 leaves 8 to skip.
		int headerSize = ByteUtil.readInt(is);
		flags = ByteUtil.readInt(is);
		int sizeExtra = ByteUtil.readInt(is);

		// Remove flags and sizeExtra, as we already read them.
		headerSize -= 8;

		// sizeExtra must be 0; any other value is treated as corrupt.
		if (sizeExtra != 0)
			throw new CorruptDataException();

		algorithmId = ByteUtil.readInt(is);
		headerSize -= 4;
		hashAlgorithm = ByteUtil.readInt(is);
		keySize = ByteUtil.readInt(is);
		providerType = ByteUtil.readInt(is);

		// Remove hashAlgorithm, keySize and providerType, as we already read them.
		headerSize -= 12;

		// Skipping rest of header.
		if (headerSize != is.skip(headerSize))
			throw new CorruptDataException();
	}
}
