/*
 * Opens the font table part of a zipped office package and parses it with a FontsHandler that
 * writes each font into the given DocumentModel. The handler is built once in the constructor, and
 * the base class then asks for the root namespace, the root handler and the input stream.
 */
package com.lanrobex.office.wio.a.b.fonts;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.ParseErrorException;
import com.lanrobex.office.ooxml.XmlDocumentHandler.ElementListener;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;
import com.lanrobex.office.wio.docmodel.DocumentModel;

import java.io.InputStream;
import java.util.zip.ZipFile;

public final class FontPartLoader extends AbstractZipPackage
{
	public FontPartLoader(ZipFile zipFile,
			OfficePackage parts, DocumentModel target,
			ElementListener outsideProgress)
					throws Exception
					{
		super(zipFile, parts);

		this.fontsHandler = new FontsHandler(target, outsideProgress);
					}

	@Override
	public final NamespaceEntry getRootNamespace()
	{
		return findNamespaceById(-1);
	}

	@Override
	public final ElementHandler getRootHandler()
	{
		return this.fontsHandler;
	}

	@Override
	public final InputStream openStream() throws Exception
	{
		String fontTablePath = packageRoot.getFontTablePath();

		// A package with no font table path cannot be parsed, so this fails with
		// ParseErrorException instead of opening an entry.
		if (fontTablePath == null) {
			throw new ParseErrorException();
		}
		return openEntry(fontTablePath);
	}

	protected FontsHandler fontsHandler;
}
