/*
 * Parses the main document part named by the package root relationships, with a DocumentElement
 * built from the DocumentContext as the root handler.
 */
package com.lanrobex.office.wio.zip.loader;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.a.b.paragraph.DocumentElement;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public class ZipDocumentPart extends AbstractZipPackage {

	public ZipDocumentPart(ZipFile zip, OfficePackage officePackage,
			DocumentContext context) throws Exception {
		super(zip, officePackage, context);
		// styles is assigned only after the superclass constructor has run, so getRootHandler
		// returns null until then.
		styles = new DocumentElement(context);
	}

	protected DocumentElement styles;

	@Override
	public ElementHandler getRootHandler() {
		return styles;
	}

	@Override
	public InputStream openStream() throws Exception {
		// Opens the main document entry, for example "word/document.xml".
		return openEntry(packageRoot.getDocumentPath());
	}

	@Override
	public NamespaceEntry getRootNamespace() {
		// -1 is the id that DEFAULT_MAPPINGS gives the WordprocessingML main namespace.
		return findNamespaceById(-1);
	}
}
