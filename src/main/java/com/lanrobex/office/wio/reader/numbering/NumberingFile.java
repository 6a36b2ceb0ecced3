package com.lanrobex.office.wio.reader.numbering;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.docx.parts.PartReader;
import com.lanrobex.office.wio.convert.docx.rels.Relationships;

import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Reader for the numbering part, whose name comes from the relationships file.
 */
public final class NumberingFile extends PartReader {
	protected NumberingPart numbering;

	public NumberingFile(ZipFile zipfile, Relationships relations, DocumentContext doc) throws Exception {
		// The document context is not passed to the superclass, unlike in the header and footer
		// readers.
		super(zipfile, relations);
		this.numbering = new NumberingPart(doc);
	}

	@Override
	public final NamespaceEntry getPage() {
		return findNamespace(-1);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.numbering;
	}

	@Override
	public final InputStream getContent() throws Exception {
		// A package with no numbering part gives a null stream.
		String partname = relations.getNumberingPartName();
		return partname != null ? openEntry(partname) : null;
	}
}
