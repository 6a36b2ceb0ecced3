/*
 * Wraps one file as an output stream when option is OPEN_FOR_WRITE, or as an input stream for any
 * other option. The order of calls is: construct, then read or write to match that mode, then
 * close.
 */
package com.obnebex.novopresenter.blocks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class SdgFile {

	public static final int OPEN_FOR_READ = 0;
	public static final int OPEN_FOR_WRITE = 1;

	FileInputStream m_inputFile = null;
	FileOutputStream m_outputFile = null;

	public SdgFile(String filename, int option) throws IOException {
		switch (option) {
		case OPEN_FOR_WRITE:
			File file = new File(filename);
			// Deleting and then recreating the file means writing always starts from an empty
			// file.
			file.delete();
			file.createNewFile();
			if (file.exists()) {
				m_outputFile = new FileOutputStream(file);
			}
			break;

		default:
			m_inputFile = new FileInputStream(new File(filename));
			break;
		}

	}

	public void write(byte[] data, int start, int length) throws IOException {
		m_outputFile.write(data, start, length);
	}

	public int read(byte[] data, int start, int length) throws IOException {
		// Returns the number of bytes read, or -1 at end of file, as FileInputStream does.
		int dataRead = m_inputFile.read(data, start, length);

		return dataRead;
	}

	public void close() throws IOException {
		// Closes whichever stream was opened and sets it to null, so a second close does nothing.
		if (m_outputFile != null) {
			m_outputFile.close();
			m_outputFile = null;
		}

		if (m_inputFile != null) {
			m_inputFile.close();
			m_inputFile = null;
		}

	}

}
