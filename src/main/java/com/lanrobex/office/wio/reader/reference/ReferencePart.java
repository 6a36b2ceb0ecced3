package com.lanrobex.office.wio.reader.reference;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.docx.parts.ItemPartReader;
import com.lanrobex.office.wio.convert.docx.rels.Relationships;

import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Reads a part found through its relationship index, with one ReferenceHolder as the root handler.
 */
public final class ReferencePart extends ItemPartReader {
	protected ReferenceHolder holder;
	protected int index;

	public ReferencePart(ZipFile zipfile, Relationships relations, DocumentContext docprops, String nsid,
			String tagstring, int index) throws Exception {
		super(zipfile, relations, docprops);
		this.holder = new ReferenceHolder(nsid, tagstring, docprops);
		this.index = index;
	}

	@Override
	public final NamespaceEntry getPage() {
		return findNamespace(-1);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return this.holder;
	}

	@Override
	public final InputStream getContent() throws Exception {
		// The index is resolved when the content is requested; an unresolved index gives a null
		// stream.
		String partname = relations.getPartName(index);
		return partname != null ? openEntry(partname) : null;
	}
}
