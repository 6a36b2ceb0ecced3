/*
 * A directory node that, on construction, recursively builds Storage and Stream nodes for every
 * entry of its DirectoryEntry, keeping source so that streams can later be opened through it.
 */
package com.lanrobex.office.compound.document;

import com.lanrobex.office.compound.exceptions.DuplicateNameException;
import com.lanrobex.office.compound.filesystem.core.DocumentEntry;
import com.lanrobex.office.compound.filesystem.core.Entry;
import com.lanrobex.office.compound.filesystem.core.DirectoryEntry;

import java.io.IOException;
import java.util.Iterator;

public final class Storage extends Node {

	DirectoryEntry source;

	public Storage(DirectoryEntry root, Node parentNode) throws IOException {
		parent = parentNode;
		source = root;
		this.name = root.property.getName();
		Iterator<Entry> i = root.getEntries();
		Node node = null;
		while (i.hasNext()) {
			Entry next;
			next = i.next();
			if (next.isStorage()) {
				node = new Storage((DirectoryEntry) next, this);
			} else if (next.isStream()) {
				node = new Stream((DocumentEntry) next, this);
			}

			// The name is compared against every child added so far, so two siblings with the same
			// name throw DuplicateNameException, while the same name under different storages is
			// allowed.
			String name = node.name;
			for (int j = 0; j != children.size(); j++) {
				if (name.equals(children.get(j).name)) {
					throw new DuplicateNameException(
							"The name is already exists in this storage!");
				}
			}
			children.add(node);
		}
	}

	@Override
	public final void release() {
		// Drops the link to the file-system directory before releasing the subtree.
		source = null;
		super.release();
	}

	@Override
	public final boolean isStorage() {
		return true;
	}
	@Override
	public final boolean isStream() {
		return false;
	}
}
