/*
 * Parses the EncryptionInfo stream at the root of a compound file and accepts only one layout.
 * That layout needs version 3.2 or 4.2, fixed flags, an algorithm id whose key size matches the
 * header, and hash id 32772. The storage, header and verifier it keeps are package-private and are
 * read by EncryptedPackageReader.
 */
package com.lanrobex.office.crypto;

import com.lanrobex.office.compound.errors.InvalidFormatException;
import com.lanrobex.office.compound.filesystem.core.EntryStream;
import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;
import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.crypt.EncryptionHeader;
import com.lanrobex.office.crypt.EncryptionVerifier;
import com.lanrobex.office.exceptions.CorruptDataException;
import com.lanrobex.office.exceptions.LimitExceededException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 加密 OOXML 包读取的公有部分。 该部分从 EncryptionInfo 流中读取头部信息。
 * 
 *
 */

public final class EncryptionInfoReader {

	DirectoryEntry storage;
	EncryptionHeader header;
	EncryptionVerifier verifier;

	/**
	 * 打开EncryptionInfo流，读取头部信息。
	 * 
	 * @param input
	 *            输入流.
	 * @throws CorruptDataException
	 */
	public EncryptionInfoReader(InputStream input) throws IOException,
			InvalidFormatException, LimitExceededException,
			CorruptDataException {
		// Parses the whole compound file from the stream and works on its root storage.
		this(new CompoundFileSystem(input).getRoot());
	}

	/**
	 * Example: 0x24 and 0x25 pass, 0x26 fails.
	 */
	private static void validateFlags(int flags) throws CorruptDataException {
		// 除最低位外，flags 必须恰好为 0x24
		if ((flags & ~1) != 36) {
			throw new CorruptDataException();
		}
	}

	/**
	 * 直接打开CompoundFileSystem存储, 读取头部信息。
	 * 
	 * @param ole
	 *            CompoundFileSystem存储.
	 * @throws CorruptDataException
	 */
	private EncryptionInfoReader(DirectoryEntry ole)
			throws IOException, InvalidFormatException,
			LimitExceededException, CorruptDataException {

		this.storage = ole;
		EntryStream s = this.storage.getStream("EncryptionInfo");
		int majorVersion = ByteUtil.readUnsignedShortLE(s);
		int minorVersion = ByteUtil.readUnsignedShortLE(s);

		// Unsupported versions throw LimitExceededException, while bad field values further on
		// throw CorruptDataException.
		if (majorVersion < 3 || 4 < majorVersion) {
			throw new LimitExceededException();
		}
		if (minorVersion != 2) {
			throw new LimitExceededException();
		}

		// read flags
		validateFlags(ByteUtil.readIntLE(s));

		// The flags are checked twice: once as read directly after the version, and again as
		// stored inside the header.
		header = new EncryptionHeader(s);

		// check flags
		validateFlags(header.flags);

		int keySize;
		// Maps the algorithm id to a key size in bits, which must equal the header's own keySize.
		switch (header.algorithmId) {
		case 26126:
			keySize = 128;
			break;
		case 26127:
			keySize = 192;
			break;
		case 26128:
			keySize = 256;
			break;
		default:
			throw new CorruptDataException();
		}
		if (header.keySize != keySize)
			throw new CorruptDataException();

		// 只支持 32772 (0x8004)
		if (header.hashAlgorithm != 32772) {
			throw new CorruptDataException();
		}

		this.verifier = new EncryptionVerifier(s, 32);
	}
}
