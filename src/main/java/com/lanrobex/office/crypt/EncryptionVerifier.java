/*
 * Reads a verifier record in order: a salt size that must be 16, the 16-byte salt, a 16-byte
 * encrypted verifier, a verifier hash size and a 32-byte encrypted hash. Any read(...) that
 * returns fewer bytes than the buffer holds throws CorruptDataException.
 */
package com.lanrobex.office.crypt;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.exceptions.CorruptDataException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an encryption verifier.
 */
public final class EncryptionVerifier {
	public byte[] salt;
	public byte[] encryptedVerifier;
	public int verifierHashSize;
	public byte[] encryptedVerifierHash;

	public EncryptionVerifier(InputStream is, int encryptionType) throws IOException, CorruptDataException {
		int saltSize = ByteUtil.readInt(is);
		if(saltSize != 16)
			throw new CorruptDataException();

		salt = new byte[16];
		if(salt.length != is.read(salt))
			throw new CorruptDataException();

		encryptedVerifier = new byte[16];
		if(encryptedVerifier.length != is.read(encryptedVerifier))
			throw new CorruptDataException();

		// Kept as read; the hash buffer below is 32 bytes whatever this value is.
		verifierHashSize = ByteUtil.readInt(is);

		encryptedVerifierHash = new byte[32];
		if(32 != is.read(encryptedVerifierHash))
			throw new CorruptDataException();
	}
}
