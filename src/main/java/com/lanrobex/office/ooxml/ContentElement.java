/*
 * Base for handlers that carry their own tag name and namespace id, resolving the id against the
 * document: zero means the document's root namespace, and any other value is looked up by id.
 */
package com.lanrobex.office.ooxml;

public abstract class ContentElement extends ElementHandler {
	protected int namespaceID;
	protected String tagName;

	public ContentElement(String tagName) {
		this(0, tagName);
	}

	public ContentElement(int namespaceID, String tagName) {
		this.namespaceID = namespaceID;
		this.tagName = tagName;
	}

	@Override
	public final NamespaceEntry getNamespace(XmlDocumentHandler doc) {
		return namespaceID == 0 ? doc.getRootNamespace() : doc.findNamespaceById(namespaceID);
	}

	@Override
	public final String getTagName() {
		return tagName;
	}
}
