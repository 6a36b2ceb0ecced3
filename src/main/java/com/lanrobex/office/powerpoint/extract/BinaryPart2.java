/*
 * Holds one part's raw bytes. setData keeps them only through a weak reference, so the garbage
 * collector may reclaim them. save writes a given byte array to a file and records that file for
 * this part.
 */
package com.lanrobex.office.powerpoint.extract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * A arbitrary byte array.
 * 
 * The {@link BinaryPart2} class maintains an uninterpreted part whose bytes
 * are saved to a file on disk.
 * 
 */
public final class BinaryPart2 extends Part<byte[]> {
	/**
	 * The raw data.
	 * 
	 */
	private File file;

	private WeakReference<byte[]> data;

	public BinaryPart2(PartName partName) {
		super(partName);
	}

	public void setData(byte[] data) {
		this.data = new WeakReference<byte[]>(data);
	}

	public void save(File f, byte[] b) {
		try {
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(b);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached both after a successful write and after either catch block, because the catches
		// only print the stack trace.
		this.file = f;
	}

}
