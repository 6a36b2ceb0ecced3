/*
 * Zip-package loader for the numbering part. It asks the package root for the numbering path,
 * opens that entry, and feeds it to a NumberingPart built with the document context. When the
 * package root returns no path, openStream returns null rather than a stream.
 */
package com.lanrobex.office.wio.reader.numbering;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public final class NumberingFile extends AbstractZipPackage {
	protected NumberingPart numbering;

	public NumberingFile(ZipFile zipfile, OfficePackage relations, DocumentContext doc) throws Exception {
		super(zipfile, relations);
		this.numbering = new NumberingPart(doc);
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.numbering;
	}

	@Override
	public final InputStream openStream() throws Exception {
		String partname = packageRoot.getNumberingPath();
		return partname != null ? openEntry(partname) : null;
	}
}
