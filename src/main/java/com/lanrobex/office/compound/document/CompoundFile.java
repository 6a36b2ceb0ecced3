/*
 * Opens a compound file by path, checks its header signature and that its extension matches the
 * requested FileType, then parses it with CompoundFileSystem and mirrors its directory tree as
 * Storage and Stream nodes. readStream later finds a stream by name anywhere in that tree and
 * reads its whole content.
 */
package com.lanrobex.office.compound.document;

import com.lanrobex.office.compound.exceptions.InvalidExtensionException;
import com.lanrobex.office.compound.exceptions.NotCompoundFileException;
import com.lanrobex.office.compound.filesystem.core.CompoundFileSystem;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class CompoundFile {

	public Storage rootDirectory;
	public String path;
	public CompoundFileSystem root;
	private FileType fileType;

	public CompoundFile(File file, FileType type) throws IOException {
		this(file.getAbsolutePath(), type);
	}

	/**
	 * The checks run in a fixed order: the signature first, then the extension, and only then is
	 * the file parsed, so a non-compound file fails with NotCompoundFileException whatever its
	 * extension.
	 */
	private CompoundFile(String path, FileType type) throws IOException{
		// get a RAF instance
		RandomAccessFile in = new RandomAccessFile(path, "r");

		// read file identifier (bytes 0-7)
		in.seek(0);
		long id = in.readLong();
		in.close();
		// compound file header signature
		if (id != -3400479537158350111L) {
			throw new NotCompoundFileException("The file: " + path
					+ "is not compound file!");
		}
		String file = path.toLowerCase();
		boolean typeOk = false;
		// Extensions are matched after lower-casing, so "REPORT.DOC" passes for WORD; OTHER has no
		// branch, so typeOk stays false and it always fails.
		if (FileType.WORD == type) {
			typeOk = file.endsWith(".doc") || file.endsWith(".wps");
		} else if (FileType.EXCEL == type) {
			typeOk = file.endsWith(".xls") || file.endsWith(".et");
		} else if (FileType.POWERPOINT == type) {
			typeOk = file.endsWith(".ppt") || file.endsWith(".dps") || file.endsWith(".pps");
		}

		if(!typeOk)
		{
			throw new InvalidExtensionException("The extension of the file: "
					+ path + " is not correct!");
		}
		this.root = new CompoundFileSystem(new FileInputStream(path));
		this.path = path;
		this.rootDirectory = new Storage(root.getRoot(), null);
		this.fileType = type;
	}

	public final byte[] readStream(String name) throws IOException  {

		byte[] data = null;
		final Stream stream = findStream(rootDirectory, name);
		if (stream != null) {
			final int size = stream.entry.size();
			// A stream cannot hold more bytes than the whole file, so a negative size or one
			// beyond the file length is rejected before the array is allocated.
			if (size < 0 || size > new File(path).length()) {
				throw new IOException("Invalid size " + size + " of stream: "
						+ name);
			}
			data = new byte[size];
			stream.content = data;

			final Storage parent = (Storage) stream.parent;
			final DirectoryEntry source = parent.source;
			source.openStream(stream.entry).read(data);
			data = stream.content;
		}
		return data;
	}

	/**
	 * Returns a matching stream of this storage, else the first one found in its storages, in
	 * order. It returns null when no storage in the tree holds one.
	 */
	private Stream findStream(Storage storage, String name) {
		for (Node n : storage.children) {
			if (n.isStream() && name.equals(n.name)) {
				return (Stream) n;
			}
		}
		// Direct children are checked before any subtree, and among subtrees an earlier storage's
		// match wins over a later one.
		for (Node n : storage.children) {
			if (n.isStorage()) {
				Stream found = findStream((Storage) n, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
