/*
 * Holds the salt, encrypted verifier and encrypted verifier hash, each a 16-byte array allocated
 * in the constructor.
 */
package com.lanrobex.office.crypt;

public class CipherParams {

	public CipherParams() {
		salt = new byte[16];
		encryptedVerifier = new byte[16];
		encryptedVerifierHash = new byte[16];
	}

	public byte salt[];
	public byte encryptedVerifier[];
	public byte encryptedVerifierHash[];
}
