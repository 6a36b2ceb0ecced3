/*
 * Opens a password-protected package. The constructor derives a key from the password, checks it
 * against the stored verifier and reads the 8-byte plaintext length at the head of the
 * EncryptedPackage stream. openDecryptedStream later reopens that stream and decrypts the rest
 * with AES in ECB mode, using the same key. DecryptionContext carries the parsed header and
 * verifier, the SHA-1 digest shared by derivation and verification, and the current cipher, and it
 * also acts as the progress reporter during derivation.
 */
package com.lanrobex.office.crypto;

import com.lanrobex.SizeLimitedInputStream;
import com.lanrobex.util.ProgressReporter;
import com.lanrobex.office.compound.errors.InvalidFormatException;
import com.lanrobex.office.compound.filesystem.core.EntryStream;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;
import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.crypt.EncryptionHeader;
import com.lanrobex.office.crypt.EncryptionVerifier;
import com.lanrobex.office.exceptions.CorruptDataException;
import com.lanrobex.office.exceptions.InvalidStateException;
import com.lanrobex.office.exceptions.LimitExceededException;
import com.lanrobex.office.exceptions.UnsupportedFeatureException;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密OOXML包的读取
 * 
 * 
 */

public final class EncryptedPackageReader {

	/**
	 * 派生步骤的进度报告
	 */
	public interface ProgressListener {
		/**
		 * report progress.
		 * 
		 * @param value
		 *            进度值
		 */
		void onProgress(int value);
	}

	/**
	 * Decrypts both verifier fields with the candidate key. The key is accepted only when the
	 * SHA-1 of the first 16 decrypted verifier bytes matches the decrypted verifier hash over all
	 * 20 digest bytes, compared from the last byte down. Any exception, such as ciphertext that is
	 * not whole 16-byte blocks or a hash shorter than the digest, becomes LimitExceededException
	 * rather than false.
	 */
	private static boolean verifyKey(DecryptionContext context, byte[] key)
			throws LimitExceededException {
		try {
			context.initCipher(key);

			final Cipher c = context.cipher;
			// doFinal resets the cipher, so the same instance decrypts the second field from a
			// fresh start.
			byte[] verifier = c.doFinal(context.verifier.encryptedVerifier);

			byte[] verifierHash = c
					.doFinal(context.verifier.encryptedVerifierHash);

			final MessageDigest m = context.sha1Digest;
			m.update(verifier, 0, 16);
			byte[] digest = m.digest();
			// start from end
			for (int i = digest.length; i > 0;) {
				--i;
				if (verifierHash[i] != digest[i]) {
					return false;
				}
			}

		} catch (Exception e) {
			throw new LimitExceededException();
		}
		return true;
	}

	private static final class DecryptionContext extends ProgressReporter {
		public DecryptionContext(EncryptionHeader header,
				EncryptionVerifier verifier, ProgressListener progressListener)
				throws LimitExceededException {
			this.header = header;
			this.verifier = verifier;
			this.listener = progressListener;
			try {
				this.sha1Digest = MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {
				throw new LimitExceededException();
			}
		}

		public final void initCipher(byte[] key) throws LimitExceededException {
			cipher = createCipher(key);
		}

		/**
		 * Scales progress down by ten, so a value of 999 reaches the listener as 99; with no
		 * listener nothing happens.
		 */
		@Override
		public final void onProgress(int value) {
			if (this.listener != null) {
				this.listener.onProgress(value / 10);
			}
		}

		EncryptionHeader header;
		EncryptionVerifier verifier;

		MessageDigest sha1Digest;
		Cipher cipher;

		private ProgressListener listener;
	}

	private byte[] secretKey;
	private DirectoryEntry storage;

	public long packageSize;

	/**
	 * 打开一个加密包
	 * 
	 * @param encryptionInfo
	 *            EncryptionInfo
	 * @param password
	 *            加密包的口令。（注意：口令为null时，该构造器将抛出异常。）
	 * @param progressListener
	 *            派生步骤中的进度报告
	 * @throws NullPointerException
	 *             如果 <code>password = null</code>.
	 * @throws IOException
	 *             读取流错误
	 * @throws CorruptDataException
	 *             如果遇到一个细化的数据格式不正确的错误
	 * @throws UnsupportedFeatureException
	 *             如果密码错误
	 */
	public EncryptedPackageReader(EncryptionInfoReader encryptionInfo,
			String password, ProgressListener progressListener)
			throws LimitExceededException, UnsupportedFeatureException,
			InvalidStateException, IOException, CorruptDataException,
			InvalidFormatException {

		DecryptionContext context = new DecryptionContext(
				encryptionInfo.header, encryptionInfo.verifier, progressListener);

		// The header key size is in bits, so a 128-bit key becomes 16 bytes here.
		secretKey = AgileKeyDeriver.deriveKey(context.verifier.salt,
				context.sha1Digest, password, context, context.verifier.verifierHashSize,
				context.header.keySize / 8);

		// A failed check surfaces as UnsupportedFeatureException, which
		// OfficeDecryptor.verifyPassword turns into false.
		if (!verifyKey(context, secretKey)) {
			throw new UnsupportedFeatureException();
		}

		this.storage = encryptionInfo.storage;

		EntryStream s = this.storage.getStream("EncryptedPackage");
		// 从流头部读取包的长度
		long packageSize;
		int b0 = s.read();
		int b1 = s.read();
		int b2 = s.read();
		int b3 = s.read();
		int b4 = s.read();
		int b5 = s.read();
		int b6 = s.read();
		int b7 = s.read();
		// read gives -1 at end of stream and 0 to 255 otherwise, so the OR is negative only when
		// one of the eight bytes is missing.
		if((b0 | b1 | b2 | b3 | b4 | b5 | b6 | b7) < 0) {
			throw new ByteUtil.EndOfStreamException();
		}
		// This is a little-endian 64-bit value. The upper four bytes are widened to long before
		// shifting, so a b3 of 128 or more does not go negative in int arithmetic. For example,
		// bytes 00 10 00 00 00 00 00 00 give 4096.
		packageSize = ((long)b7 << 56) + ((long)b6 << 48)
				+ ((long)b5 << 40) + ((long)b4 << 32) + ((long)b3 << 24)
				+ (b2 << 16) + (b1 << 8) + (b0 << 0);
		s.close();

		// Only a b7 of 128 or more can make the value negative.
		if (packageSize < 0)
			throw new CorruptDataException();
		this.packageSize = packageSize;
	}

	protected static Cipher createCipher(byte[] key)
			throws LimitExceededException {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			return cipher;
		} catch (Exception e) {
			throw new LimitExceededException();
		}
	}

	/**
	 * 创建一个解密的输入流
	 * 
	 * @return 解密的输入流
	 */
	public final InputStream openDecryptedStream() throws IOException,
			CorruptDataException, LimitExceededException,
			InvalidFormatException {
		EntryStream s = this.storage.getStream("EncryptedPackage");
		// 跳过 package size
		if (s.skip(8) != 8)
			throw new CorruptDataException();
		// Each call opens a fresh stream and builds a new cipher from secretKey, so earlier
		// streams keep their own state; packageSize travels along with the decrypted data.
		return new SizeLimitedInputStream(new CipherInputStream(s,
				createCipher(secretKey)), packageSize);
	}

}
