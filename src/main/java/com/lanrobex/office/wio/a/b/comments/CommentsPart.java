/*
 * Loads the comments part of the package. It finds the comments entry through the package root,
 * opens it, and supplies CommentsElement as the root handler, so each comment is registered with
 * the shared DocumentContext.
 */
package com.lanrobex.office.wio.a.b.comments;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;
import com.lanrobex.office.wio.zip.loader.AbstractZipPackage;

import java.io.InputStream;
import java.util.zip.ZipFile;

public final class CommentsPart extends AbstractZipPackage {

	public CommentsPart(ZipFile zipFile, OfficePackage part,
			DocumentContext documentRef) throws Exception {
		super(zipFile, part, documentRef);
		this.commentsPart = new CommentsElement(documentRef);
	}

	@Override
	public final NamespaceEntry getRootNamespace() {
		return findNamespaceById(-1);
	}

	@Override
	public final ElementHandler getRootHandler() {
		return commentsPart;
	}

	@Override
	public final InputStream openStream() throws Exception {
		String entryName = packageRoot.getCommentsPath();
		// A package with no comments path yields no stream rather than an error.
		if (entryName == null) {
			return null;
		}
		return openEntry(entryName);
	}

	protected CommentsElement commentsPart;
}
