package com.lanrobex.office.model;

import java.io.Serializable;

/**
 * Base class of the model nodes. The value is held as raw text, and the lock flag is separate from
 * it.
 */
public abstract class Attribute implements Serializable {
	/**
	 * The value of this attribute in plain text.
	 */
	public String value;

	/**
	 * Local name of the element this node was read from.
	 */
	public String name;

	private boolean locked;

	public Attribute() {
		locked = false;
	}

	/**
	 * Final, so subclasses cannot change how a value is set. The value may be null.
	 */
	public final void setValue(String value) {
		this.value = value;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * The parents that file their children by element name read it from value (a w:val read
	 * later replaces it there), the others from name, so both hold it.
	 */
	public final void setName(String name) {
		this.name = name;
		this.value = name;
	}

	public final void setElementName(String name) {
		setName(name);
	}

	/**
	 * Takes a child node read inside this node's element. Nodes that keep children override this;
	 * the others have no place for one.
	 */
	public void addChild(Attribute child) {
		throw new UnsupportedOperationException(getClass().getSimpleName() + " takes no child elements");
	}
}
