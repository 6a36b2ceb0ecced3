/*
 * Loads the core properties part. The entry path comes from the package root, and parsing starts
 * at CorePropertiesHandler, which writes the recognized properties into the DocumentContext.
 */
package com.lanrobex.office.wio.a.b.docprops;

import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public final class CorePropertiesPart extends AbstractZipPackage {

	public CorePropertiesPart(ZipFile zipFile, OfficePackage part,
			DocumentContext documentRef) throws Exception {
		// The document context goes only to the root handler; the base class is built from the zip
		// file and package alone.
		super(zipFile, part);
		this.properties = new CorePropertiesHandler(documentRef);
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return findNamespaceById(-300);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return properties;
	}

	@Override
	public final InputStream openStream() throws Exception {
		return openEntry(packageRoot.getCorePath());
	}

	protected CorePropertiesHandler properties;
}
