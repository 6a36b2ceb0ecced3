package com.lanrobex.office.crypto;

import com.lanrobex.office.compound.errors.InvalidFormatException;
import com.lanrobex.office.exceptions.CorruptDataException;
import com.lanrobex.office.exceptions.InvalidStateException;
import com.lanrobex.office.exceptions.LimitExceededException;
import com.lanrobex.office.exceptions.UnsupportedFeatureException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * OOXML 加密解密
 * 
 * 
 */
public final class OfficeDecryptor {

	/**
	 * 检查口令，不解密文档内容
	 * 
	 * @param fileName
	 *            文件路径
	 * @param password
	 *            口令
	 * @return 口令是否允许打开该文档
	 * @throws IOException
	 *             流错误
	 * @throws CorruptDataException
	 *             文件或内部数据不正确
	 */
	public static boolean verifyPassword(String fileName, String password)
			throws InvalidFormatException, LimitExceededException,
			CorruptDataException, IOException {
		// Only a wrong password gives false. A damaged or unsupported file throws, and the input
		// stream is closed on every path.
		boolean valid = false;
		try {
			InputStream is = new FileInputStream(fileName);
			try {
				EncryptionInfoReader encryptionInfo = new EncryptionInfoReader(is);
				new EncryptedPackageReader(encryptionInfo, password, null);
			} finally {
				is.close();
			}
			valid = true;
		} catch (UnsupportedFeatureException e) {
		}
		return valid;
	}

	/**
	 * 解密文档到另外一个文件
	 * 
	 * @param inputFile
	 *            文档
	 * @param outputFile
	 *            工作文件，需要可读可写，建议是临时文件
	 * @param password
	 *            文档口令，如果为 null，不解密
	 * @throws CorruptDataException
	 *             文件或内部数据不正确
	 * @throws IOException
	 *             读写错误
	 * @throws InvalidStateException
	 *             配置问题，请检查JVM环境
	 * @throws UnsupportedFeatureException
	 *             密码错误
	 */
	public static void decryptFile(File inputFile, File outputFile,
			String password) throws InvalidFormatException,
			LimitExceededException, CorruptDataException, IOException,
			InvalidStateException, UnsupportedFeatureException {
		InputStream is = new FileInputStream(inputFile);
		try {
		EncryptionInfoReader encryptionInfo = new EncryptionInfoReader(is);

		// With a null password nothing is written, and outputFile is not created.
		if (password != null) {
			InputStream in;
			{
				EncryptedPackageReader encryptedPackage = new EncryptedPackageReader(
						encryptionInfo, password, null);
				in = encryptedPackage.openDecryptedStream();
			}
			RandomAccessFile out = new RandomAccessFile(outputFile, "rw");
			byte buf[] = new byte[1024];
			// Copying stops at the first read that returns 0 or -1.
			for (int len; (len = in.read(buf)) > 0;) {
				out.write(buf, 0, len);
			}
			out.setLength(out.getFilePointer());
			if (in != null) {
				in.close();
			}
			out.close();
		}
		} finally {
			is.close();
		}
	}
}
