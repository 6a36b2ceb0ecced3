/*
 * Base for every extracted part. It holds the PartName that identifies the part in a PartRegistry,
 * and its toString is that name's indexed form: the URI plus an optional "_index" suffix.
 */
package com.lanrobex.office.powerpoint.extract;

import java.io.Serializable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * A part in the presentation.
 * 
 * @param <T>
 *            The type of this part, defining what the part manages
 */
public abstract class Part<T extends Serializable> implements Serializable {
	protected PartName partName;
	private ReentrantReadWriteLock lock;

	public Part(PartName name) {
		partName = name;
		lock = new ReentrantReadWriteLock();
	}

	/**
	 * Get this part's name
	 * 
	 * @return The name of this part
	 */
	public final PartName getPartName() {
		return partName;
	}

	@Override
	public String toString() {
		return partName.getIndexedName();
	}

}
