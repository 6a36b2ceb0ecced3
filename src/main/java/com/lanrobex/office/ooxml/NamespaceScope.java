package com.lanrobex.office.ooxml;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>The namespaces declared on one tag, plus the default namespace if one of them has no prefix.
 * The nesting count tells how many nested tags without declarations share this scope.</p>
 */

public final class NamespaceScope {
	
	int nestingCount;
	
	NamespaceEntry defaultNamespace;
	
	/**
	 * Entries in declaration order; lookups return the first match.
	 */
	protected Vector<NamespaceEntry> namespaces = new Vector<NamespaceEntry>();
	
	public final void addNamespace(NamespaceEntry namespaceEntry) {
		// An empty prefix marks the default namespace; if it is declared twice on one tag, the
		// later one wins.
		if (namespaceEntry.prefix.length() == 0) {
			// also set the default one
			defaultNamespace = namespaceEntry;
		}
		namespaces.addElement(namespaceEntry);
	}

	
	final NamespaceEntry findNamespaceById(int namespaceId) {
		Enumeration<NamespaceEntry> iter = namespaces.elements();
		while (iter.hasMoreElements()) {
			NamespaceEntry namespace = iter.nextElement();
			if (namespace.id == namespaceId) {
				return namespace;
			}
		}
		return null;
	}
}
