/*
 * Looks up a MessageDigest by algorithm name, turning the checked NoSuchAlgorithmException into an
 * unchecked RuntimeException that keeps only its message.
 */
package com.lanrobex.office.compound.filesystem.digest;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message Digest Factory.
 */
public final class MessageDigestFactory {

	public static MessageDigest getDigest(String string) {

		try {
			return MessageDigest.getInstance(string);
		} catch (final NoSuchAlgorithmException e) {
			throw new RuntimeException(e.getMessage());
		}
	}
}
