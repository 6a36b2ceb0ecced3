/*
 * The overrides of AbstractZipPackage supply what is needed to parse the package's styles part.
 * openStream opens the entry at the styles path, and getRootHandler returns a StylesHandler that
 * is built once per file.
 */
package com.lanrobex.office.wio.styles;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public final class StylesFile extends AbstractZipPackage {

	protected StylesHandler stylesPart;

	/**
	 * The handler is built with the shared DocumentContext, which receives every parsed style and
	 * the document defaults.
	 */
	public StylesFile(ZipFile zipFile, OfficePackage part, DocumentContext docContext) throws Exception {
		super(zipFile, part);
		stylesPart = new StylesHandler(docContext);
	}

	@Override
	public NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1);
	}

	@Override
	public ElementHandler getRootHandler() {
		return stylesPart;
	}

	@Override
	public InputStream openStream() throws Exception {
		String stylesPath = packageRoot.getStylesPath();
		// A package that declares no styles path fails here with UnexpectedElementException
		// instead of opening an entry.
		if (stylesPath == null)
			throw new UnexpectedElementException();

		return openEntry(stylesPath);
	}

}
