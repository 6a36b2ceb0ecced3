package com.lanrobex.office.wio.a.b.comments;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.docx.packaging.PartInfo;
import com.lanrobex.office.wio.convert.docx.parts.PartBase;

import java.io.InputStream;
import java.util.zip.ZipFile;

/**
 * Reads the comments part of the package and feeds each comment into the shared document context.
 */
public final class CommentsPart extends PartBase {

	public CommentsPart(ZipFile zipFile, PartInfo part,
			DocumentContext documentRef) throws Exception {
		super(zipFile, part, documentRef);
		// A single handler tree is built per part and returned on every getHandler call.
		this.commentsPart = new CommentsElement(documentRef);
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return getNamespace(-1);
	}

	@Override
	public final ElementHandler getHandler() {
		return commentsPart;
	}

	@Override
	public final InputStream openStream() throws Exception {
		String entryName = partInfo.getEntryName();
		// When the part has no entry name, null is returned instead of trying to open an entry.
		if (entryName == null) {
			return null;
		}
		return openEntry(entryName);
	}

	protected CommentsElement commentsPart;
}
