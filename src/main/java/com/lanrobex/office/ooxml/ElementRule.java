package com.lanrobex.office.ooxml;

/**
 * <p>
 * A rule for one child element of a {@link RuleSetElement}: the namespace id and
 * tag name to match, and the {@link ElementHandler} that handles a matching tag.
 * A rule without a handler makes a matching tag be skipped.
 * </p>
 */

public class ElementRule {
	// A rule matches a single namespace.
	protected int namespaceId;
	protected String tagName;
	private ElementHandler element;
	public boolean required;

	public ElementRule(int namespaceId, String tagName, ElementHandler element) {
		this(namespaceId, tagName, element, false);
	}

	public ElementRule(int namespaceId, String tagName, ElementHandler element, boolean isRequired) {
		this.tagName = tagName;
		this.element = element;
		this.namespaceId = namespaceId;
		this.required = isRequired;
	}
	
	public ElementRule(int nsId, String elemName) {
		// nsId is ignored; this rule always uses namespace id -1001 and has no handler, so a
		// matching tag is skipped.
		this(-1001, elemName, null, false);
	}

	/**
	 * <p>
	 * Test if an element name matches this rule.
	 * </p>
	 * 
	 * @param name
	 *            - Element name to test.
	 * @param element
	 *            - (OUT) Will contain the actual element handler, if there was
	 *            a match.
	 * @return true if the element matches, false otherwise.
	 */
	public boolean matches(String name, XmlDocumentHandler p, ElementHandler[] element) {
		// The entry may be null when no scope in the stack holds the id; matchesName receives it
		// as it is.
		NamespaceEntry entry = p.findNamespaceById(namespaceId);
		boolean result = ElementHandler.matchesName(name, tagName, p, entry);
		if (result) {
			element[0] = this.element;
		}
		return result;
	}
}
