/*
 * Collects comment authors: each cmAuthor child creates a new CommentAuthor, appends it to authors
 * in document order and returns it. Any other child name throws a RuntimeException, and the
 * element has no attributes to read.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommentAuthorList extends XmlElementNode {
	public List<CommentAuthor> authors;

	public CommentAuthorList() {
		// The list is created empty, so authors is never null, even when no cmAuthor child
		// appears.
		authors = new ArrayList<CommentAuthor>();
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("cmAuthor".equals(localName)) {
			CommentAuthor author = new CommentAuthor();
			authors.add(author);
			return author;
		}
		throw new RuntimeException("Element 'CT_CommentAuthorList' sholdn't have child element '" + localName + "'!");
	}
}
