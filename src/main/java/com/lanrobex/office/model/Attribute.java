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

	public final void setName(String name) {
		this.name = name;
	}

	public final void setElementName(String name) {
		this.name = name;
	}
}
