/*
 * Loads a part of references. The package root maps the stored index to a part path, and that
 * entry is opened. A ReferenceHolder built from the namespace id and tag string then parses it.
 * When the index has no path, openStream returns null.
 */
package com.lanrobex.office.wio.reader.reference;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public final class ReferencePart extends AbstractZipPackage {
	protected ReferenceHolder holder;
	/**
	 * Passed to getPartPath to select which part this loader opens.
	 */
	protected int index;

	public ReferencePart(ZipFile zipfile, OfficePackage relations, DocumentContext docprops, String nsid,
			String tagstring, int index) throws Exception {
		super(zipfile, relations, docprops);
		this.holder = new ReferenceHolder(nsid, tagstring, docprops);
		this.index = index;
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.holder;
	}

	@Override
	public final InputStream openStream() throws Exception {
		String partname = packageRoot.getPartPath(index);
		return partname != null ? openEntry(partname) : null;
	}
}
