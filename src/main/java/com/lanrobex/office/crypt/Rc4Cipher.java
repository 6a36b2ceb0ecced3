/*
 * Turns a password and salt into a 16-byte MD5-based key, checks it against the stored verifier,
 * then decrypts with the inherited RC4 routine. deriveKey fills key.bytes; setBlockKey rebuilds
 * the sbox from the first five key bytes and a block number before crypt and skip consume it. All
 * steps share one MD5 instance, and each use ends with digest(), which resets it.
 */
package com.lanrobex.office.crypt;

import com.lanrobex.office.exceptions.LimitExceededException;
import com.lanrobex.office.exceptions.UnsupportedFeatureException;

import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Rc4Cipher extends Rc4Stream {

	/**
	 * Shares an existing key; the sbox holds zeros until setBlockKey runs, so that call must come
	 * before crypt.
	 */
	public Rc4Cipher(Rc4Key key) {
		initDigest();
		this.key = key;
	}

	public Rc4Cipher(String password, CipherParams info, boolean isStrong)
			throws LimitExceededException, UnsupportedFeatureException {
		initDigest();
		key = new Rc4Key();
		if(password.length() > 16)
			throw new UnsupportedFeatureException();
		try {
			deriveKey(password, info.salt);
			byte verifier[] = new byte[16];
			byte verifierHash[] = new byte[16];
			System.arraycopy(info.encryptedVerifier, 0, verifier, 0, 16);
			System.arraycopy(info.encryptedVerifierHash, 0, verifierHash, 0, 16);
			setBlockKey(0);
			// Verifier and hash are decrypted back to back, so the hash uses keystream bytes 16 to
			// 31; swapping them or resetting between them changes the result.
			crypt(verifier, 0, 16);
			crypt(verifierHash, 0, 16);
			digest.update(verifier, 0, 16);
			// Overwrites the verifier buffer with its own MD5; a mismatch with the decrypted hash
			// means the password does not fit and throws UnsupportedFeatureException.
			digest.digest(verifier, 0, 16);
			for(int i = 16; i > 0;) {
				i--;
				if(verifier[i] != verifierHash[i])
					throw new UnsupportedFeatureException();
			}

		} catch(DigestException e) {
			throw new RuntimeException();
		}
	}
	
	private void initDigest() throws LimitExceededException {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch(NoSuchAlgorithmException e) {
			throw new LimitExceededException();
		}
	}

	private void deriveKey(String password, byte salt[]) {
		int passwordLength = password.length();
		if(passwordLength > 16) {
			throw new AssertionError();
		} else {
			try {
				int fill = 0;
				int x = 5;
				byte data[];
				int dataPos = 0;
				data = new byte[64];
				for(int i = 0; i < passwordLength; i++) {
					char c = password.charAt(i);
					data[i * 2] = (byte)(c & 0xff);
					data[i * 2 + 1] = (byte)((c >> 8) & 0xff);
				}

				for(int i = passwordLength * 2; i < data.length; i++)
					data[i] = 0;

				digest.update(data, 0, password.length() * 2);
				byte hash[] = digest.digest();
				// Feed 64-byte blocks of 5 hash bytes followed by the 16-byte salt,
				// until a final 16 bytes remain
				do {
					// Trace: 16 rounds of 5 hash bytes plus the 16-byte salt make 336 bytes, so
					// five full 64-byte blocks are fed here and the loop stops with the last 16
					// left in data.
					if(data.length - fill < x)
						x = data.length - fill;
					System.arraycopy(hash, dataPos, data, fill, x);
					fill += x;
					if(fill == data.length) {
						digest.update(data, 0, data.length);
						// When a block fills in the middle of the hash, dataPos and x carry the
						// rest: at fill 63 only one hash byte fits, so the next block starts with
						// hash bytes 1 to 4.
						dataPos = x;
						x = 5 - x;
						fill = 0;
					} else {
						System.arraycopy(salt, 0, data, fill, 16);
						fill += 16;
						x = 5;
						dataPos = 0;
					}
				} while(fill != 16);
				digest.update(data, 0, 16);
				digest.digest(key.bytes, 0, 16);
			} catch(DigestException e) {
				throw new RuntimeException(e);
			}
			return;
		}
	}

	@Override
	public final synchronized void crypt(byte data[], int offset, int len) {
		super.crypt(data, offset, len);
	}

	public final void setBlockKey(int block) {
		digest.update(key.bytes, 0, 5);


		digest.update((byte)(block >> 0 & 0xff));
		digest.update((byte)(block >> 8 & 0xff));
		digest.update((byte)(block >> 16 & 0xff));
		digest.update((byte)(block >> 24 & 0xff));


		byte hash[] = digest.digest();
		Rc4State state = super.state;
		byte sbox[] = state.sbox;
		for(int i = 0; i < 256; i++)
			sbox[i] = (byte)i;

		state.i = 0;
		state.j = 0;
		int koff = 0;
		int j = 0;
		for(int i = 0; i < 256; i++) {
			// Key schedule over the 16-byte hash, reusing it every 16 positions through koff.
			j = (j + (hash[koff] & 0xff) + (sbox[i] & 0xff)) % 256;
			byte t = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = t;
			koff++;
			koff %= 16;
		}

	}

	@Override
	public final synchronized void skip(int n) {
		super.skip(n);
	}

	private MessageDigest digest;
	public Rc4Key key;

	public static final class Rc4Key {
		byte bytes[];

		private Rc4Key() {
			bytes = new byte[16];
		}

	}
}
