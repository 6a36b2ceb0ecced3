/*
 * Collects comments in document order: each cm child becomes a new Comment, which is appended to
 * comments and returned. Any other child name throws a RuntimeException, and no attributes are
 * read.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommentList extends XmlElementNode {
	public List<Comment> comments;

	public CommentList() {
		// Starting with an empty list keeps comments non-null for a list with no cm children.
		comments = new ArrayList<Comment>();
	}

	@Override
	public final void readAttributes(Attributes atts) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(final String localName) {
		if ("cm".equals(localName)) {
			Comment comment = new Comment();
			comments.add(comment);
			return comment;
		}
		throw new RuntimeException("Element 'CT_CommentList' sholdn't have child element '" + localName + "'!");
	}
}
