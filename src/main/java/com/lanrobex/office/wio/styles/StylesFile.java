package com.lanrobex.office.wio.styles;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.docx.part.PartInfo;
import com.lanrobex.office.wio.convert.docx.zip.ZipPartReader;

import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Reads the styles part of a document package through a StylesHandler bound to the given context.
 */
public final class StylesFile extends ZipPartReader {

	protected StylesHandler stylesPart;

	public StylesFile(ZipFile zipFile, PartInfo part, DocumentContext docContext) throws Exception {
		super(zipFile, part);
		stylesPart = new StylesHandler(docContext);
	}

	@Override
	public NamespaceEntry getNamespace() {
		return getNamespace(-1);
	}

	@Override
	public ElementHandler getHandler() {
		return stylesPart;
	}

	@Override
	public InputStream openStream() throws Exception {
		// A missing styles path is an error rather than an empty style set.
		String stylesPath = pathTable.getStylesPath();
		if (stylesPath == null)
			throw new UnexpectedElementException();

		return readEntry(stylesPath);
	}

}
