/*
 * The overrides of AbstractZipPackage supply what is needed to parse the package's settings part.
 * The root handler is a ColorSchemeMappingHandler, which applies the part's clrSchemeMapping to
 * the document theme.
 */
package com.lanrobex.office.wio.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.ParseErrorException;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public final class ThemeFile extends AbstractZipPackage {

	protected ColorSchemeMappingHandler colorMapping;

	public ThemeFile(ZipFile zipFile, OfficePackage part, DocumentContext docContext) throws Exception {
		super(zipFile, part);
		colorMapping = new ColorSchemeMappingHandler(docContext);
	}

	@Override
	public NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1);
	}

	@Override
	public ElementHandler getRootHandler() {
		return colorMapping;
	}

	@Override
	public InputStream openStream() throws Exception {
		String themePath = packageRoot.getSettingsPath();
		// A package with no settings path fails with ParseErrorException instead of opening an
		// entry.
		if (themePath == null)
			throw new ParseErrorException();

		return openEntry(themePath);
	}
}
