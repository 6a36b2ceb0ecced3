/*
 * An immutable pair of prefix and URI for one xmlns declaration.
 */
package com.lanrobex.office.ooxml.namespaces;

/**
 * One xmlns declaration of a tag: the prefix (without colon, empty for the default namespace) and
 * the namespace URI it is bound to.
 */
public final class NamespaceDeclaration {
	public final String prefix;
	public final String uri;

	public NamespaceDeclaration(String prefix, String uri) {
		this.prefix = prefix;
		this.uri = uri;
	}

	/**
	 * Builds both strings from raw bytes with the platform's default charset, then delegates to
	 * the String constructor.
	 */
	public NamespaceDeclaration(byte[] prefix, byte[] uri) {
		this(new String(prefix), new String(uri));
	}
}
