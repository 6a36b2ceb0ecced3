/*
 * A stand-in for the RadaeePDF library's PDFFileStream: a file opened for reading that a
 * Document can be opened from (Document.OpenStream).
 */
package com.radaee.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PDFFileStream {
	private RandomAccessFile m_file;
	private String m_path;

	public boolean open(String path) {
		close();
		try {
			m_file = new RandomAccessFile(path, "r");
			m_path = path;
			return true;
		} catch (IOException e) {
			m_file = null;
			return false;
		}
	}

	public void close() {
		if (m_file != null) {
			try {
				m_file.close();
			} catch (IOException e) {
			}
		}
		m_file = null;
		m_path = null;
	}

	/** The whole content of the open file, or null when nothing is open. */
	public byte[] readAll() throws IOException {
		if (m_file == null) return null;
		byte[] data = new byte[(int) m_file.length()];
		m_file.seek(0);
		m_file.readFully(data);
		return data;
	}

	public String getPath() {
		return m_path;
	}

	public boolean writeable() {
		return m_path != null && new File(m_path).canWrite();
	}
}
