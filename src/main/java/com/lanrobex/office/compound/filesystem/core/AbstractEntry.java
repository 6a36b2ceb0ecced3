package com.lanrobex.office.compound.filesystem.core;

import com.lanrobex.office.compound.filesystem.properties.Property;

/**
 * Abstract entry implementation.
 */
public abstract class AbstractEntry implements Entry {
	/** main property of this entry */
	public Property property;
	/**
	 * parent directory
	 */
	DirectoryEntry parent;

	/**
	 * construct an Entry
	 * 
	 * @param property
	 *            instance
	 * @param parent
	 *            containing Directory entry
	 */
	protected AbstractEntry(final Property property,
			final DirectoryEntry parent) {
		this.property = property;
		this.parent = parent;
	}

	/**
	 * Is this a stream? (this 'impl' returns false)
	 * 
	 * @return false
	 */

	public boolean isStream() {
		return false;
	}

	/**
	 * Is this a storage? (this 'impl' returns false)
	 * 
	 * @return false
	 */

	public boolean isStorage() {
		return false;
	}

	/**
	 * Get this entry's name.
	 * 
	 * @return the name as a String.
	 */

	public final String getName() {
		return property.getName();
	}

	/**
	 * Get the parent of this entry
	 * 
	 * @return the parent
	 */

	public final EntryCollection getParent() {
		// DirectoryEntry is returned as an EntryCollection, which the compiler allows only if
		// DirectoryEntry implements it.
		return parent;
	}

}
