package com.lanrobex.office.crypt;

import com.lanrobex.office.exceptions.InvalidStateException;
import com.lanrobex.office.exceptions.LimitExceededException;
import com.lanrobex.office.binary.ByteUtil;

/**
 * Parses a record of at least 52 bytes into the inherited buffers: an int that must equal 65537,
 * then the salt, encrypted verifier and encrypted verifier hash at offsets 4, 20 and 36. Shorter
 * arrays throw InvalidStateException and any other leading value throws LimitExceededException.
 */
public final class Rc4Info extends CipherParams {

	public Rc4Info() {
	}

	public Rc4Info(byte data[])
			throws InvalidStateException, LimitExceededException {
		this(data, 0);
	}

	private Rc4Info(byte data[], int offset)
			throws InvalidStateException, LimitExceededException {
		if(52 > data.length)
			throw new InvalidStateException();
		if(ByteUtil.getInt(data, offset + 0) != 65537)
			throw new LimitExceededException();
		System.arraycopy(data, offset + 4, salt, 0, 16);
		System.arraycopy(data, offset + 20, encryptedVerifier, 0, 16);
		System.arraycopy(data, offset + 36, encryptedVerifierHash, 0, 16);
	}
}
