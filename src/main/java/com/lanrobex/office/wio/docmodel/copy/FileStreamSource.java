/*
 * Wraps a file on disk as a named embedded object. Each openStream call opens a new
 * FileInputStream, which the caller must close.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.office.wio.docmodel.EmbeddedObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileStreamSource implements EmbeddedObject
{
	private String name;
	private File file;

	public FileStreamSource(File file, String name)
	{
		this.file = file;
		this.name = name;
	}

	@Override
	public final String getName()
	{
		return this.name;
	}

	@Override
	public final InputStream openStream() throws IOException
	{
		return new FileInputStream(this.file);
	}
}
