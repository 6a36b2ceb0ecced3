/*
 * Base node of the storage tree, holding a name, a parent link and children kept in insertion
 * order.
 */
package com.lanrobex.office.compound.document;

import java.util.ArrayList;
import java.util.List;

public abstract class Node {

	String name;

	Node parent;

	List<Node> children = new ArrayList<Node>(0);

	/**
	 * Clears the subtree recursively and leaves children null.
	 */
	public void release() {
		name = null;
		parent = null;
		for (Node clild : children)
			clild.release();

		children.clear();
		children = null;
	}

	public abstract boolean isStorage();

	public abstract boolean isStream();
}
