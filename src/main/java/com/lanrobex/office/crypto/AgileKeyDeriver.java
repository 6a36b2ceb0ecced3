/*
 * Turns a password and salt into a cipher key. It hashes the salt followed by the UTF-16LE
 * password, rehashes that result 50000 times with a little-endian round counter in front, and
 * hashes once more with a zero counter. From that result it builds one or two hashes of 64-byte
 * padded blocks, and their leading keySize bytes become the key. The caller's MessageDigest does
 * all the work; each digest call resets it, so every update/digest pair forms exactly one input.
 */
package com.lanrobex.office.crypto;

import com.lanrobex.util.ProgressReporter;
import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.exceptions.InvalidStateException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * 从口令生成密钥
 * 
 *
 */
final class AgileKeyDeriver {

	/**
	 * 从口令生成密钥
	 * 
	 * @param keyDataSalt
	 *            盐
	 * @param progress
	 *            派生过程中的进度报告，可以为 null
	 * @param hashSize
	 *            哈希长度
	 * @param keySize
	 *            密钥长度（字节）
	 * */
	public static byte[] deriveKey(byte[] keyDataSalt, MessageDigest digest,
			String password, ProgressReporter progress, int hashSize,
			int keySize) {

		// 盐 + 口令
		digest.update(keyDataSalt);

		byte[] h;
		try {
			byte[] passwordBytes = password.getBytes("UTF-16LE");

			// This digest completes the input begun by update(keyDataSalt), so h is the hash of
			// salt followed by password.
			h = digest.digest(passwordBytes);
		} catch (UnsupportedEncodingException e) {
			// 不可能的事
			throw new InvalidStateException();
		}

		// 迭代哈希
		byte[] iterationCounter = new byte[4];
		int progressCount = 0;
		int reportedProgressCount = 0;
		for (int i = 0; i < 50000; ++i) {
			// Each round hashes the 4-byte round number followed by the previous hash; the counter
			// must be fed before h for that order to hold.
			ByteUtil.writeIntLE(iterationCounter, 0, i);
			digest.update(iterationCounter);
			h = digest.digest(h);

			// Reports fire at i = 50, 100, ..., 49950, so setProgress receives 1 through 999 when
			// a reporter is given.
			if (progressCount == 50 && progress != null) {
				++reportedProgressCount;
				progress.setProgress(reportedProgressCount);
				progressCount = 0;
			}
			++progressCount;
		}

		// 最终哈希
		digest.update(h);
		// Here the zero counter comes after h, the reverse of the order used in the rounds.
		ByteUtil.writeIntLE(iterationCounter, 0, 0); // 重新初始化
		byte[] finalHash = digest.digest(iterationCounter);

		// 与 0x36 异或后再哈希
		byte[] buf = new byte[64];
		// Bytes beyond the hash length stay 0x36; with a 20-byte hash, buf holds 20 XORed bytes
		// followed by 44 bytes of 0x36.
		for (int i = 0; i < buf.length; ++i) {
			byte x = 0x36;
			if(i < finalHash.length) {
				x = (byte) (finalHash[i] ^ x);
			}
			buf[i] = (byte) x;
		}
		byte[] x1 = digest.digest(buf);

		// 哈希长度不大于密钥长度时，拼接与 0x5c 异或后的哈希
		byte[] decryptedHash;
		// Example: hashSize 20 and keySize 32 give 40 concatenated bytes, of which the first 32
		// are kept; hashSize 20 and keySize 16 keep the first 16 bytes of x1 alone.
		if (hashSize <= keySize) {

			for (int i = 0; i < buf.length; ++i) {
				byte x = 0x5c;
				if(i < finalHash.length) {
					x = (byte) (finalHash[i] ^ x);
				}
				buf[i] = (byte) x;
			}
			byte[] x2 = digest.digest(buf);

			decryptedHash = new byte[x1.length + x2.length];
			System.arraycopy(x1, 0, decryptedHash, 0, x1.length);
			System.arraycopy(x2, 0, decryptedHash, x1.length, x2.length);
		} else {
			decryptedHash = x1;
		}

		// 截取到密钥长度
		byte[] key = new byte[keySize];
		System.arraycopy(decryptedHash, 0, key, 0, key.length);
		return key;

	}
}
