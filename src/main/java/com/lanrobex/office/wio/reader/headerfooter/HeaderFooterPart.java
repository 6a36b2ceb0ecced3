package com.lanrobex.office.wio.reader.headerfooter;

import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.docx.parts.PartReader;
import com.lanrobex.office.wio.convert.docx.rels.Relationships;

import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Common reader for header and footer parts, which are located by part name rather than by
 * relationship index.
 */
public abstract class HeaderFooterPart extends PartReader {
	String partName;

	public HeaderFooterPart(ZipFile zipfile, Relationships relfile, DocumentContext docprops, String partName)
			throws Exception {
		super(zipfile, relfile, docprops);
		this.partName = partName;
	}

	@Override
	public final NamespaceEntry getPage() {
		// Uses the namespace registered under id -1, the same one the numbering and reference
		// readers use.
		return findNamespace(-1);
	}

	@Override
	public final InputStream getContent() throws Exception {
		// A null part name yields a null stream, so callers must treat null as "no content".
		return partName != null ? openEntry(partName) : null;
	}
}
