package com.lanrobex.office.wio.theme;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.ParseErrorException;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.docx.part.PartInfo;
import com.lanrobex.office.wio.convert.docx.zip.ZipPartReader;

import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Reads the theme part of a document package and feeds it to a ColorSchemeMappingHandler bound to
 * the given document context.
 */
public final class ThemeFile extends ZipPartReader {

	protected ColorSchemeMappingHandler colorMapping;

	public ThemeFile(ZipFile zipFile, PartInfo part, DocumentContext docContext) throws Exception {
		super(zipFile, part);
		colorMapping = new ColorSchemeMappingHandler(docContext);
	}

	@Override
	public NamespaceEntry getNamespace() {
		return getNamespace(-1);
	}

	@Override
	public ElementHandler getHandler() {
		return colorMapping;
	}

	@Override
	public InputStream openStream() throws Exception {
		// A missing theme path is a parse error rather than an empty theme, so callers never get a
		// null stream.
		String themePath = pathTable.getThemePath();
		if (themePath == null)
			throw new ParseErrorException();

		return readEntry(themePath);
	}
}
