/*
 * Base for header and footer parts. It keeps the part name and opens that zip entry as the stream
 * to parse. The root namespace is resolved by id -1, and each subclass supplies the root handler.
 */
package com.lanrobex.office.wio.reader.headerfooter;

import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public abstract class HeaderFooterPart extends AbstractZipPackage {
	String partName;

	public HeaderFooterPart(ZipFile zipfile, OfficePackage relfile, DocumentContext docprops, String partName)
			throws Exception {
		super(zipfile, relfile, docprops);
		this.partName = partName;
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1);
	}

	@Override
	public final InputStream openStream() throws Exception {
		// A null part name gives a null stream, and openEntry is not called.
		return partName != null ? openEntry(partName) : null;
	}
}
