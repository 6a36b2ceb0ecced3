/*
 * Wraps an ArrayList of serializable items. Membership, equality and hashing go by object
 * identity, except containsAll and removeItem, which use the items' equals through ArrayList. copy
 * and clone give a shallow copy with its own backing list.
 */
package com.lanrobex.office.wio.docmodel.copy;

import java.io.Serializable;
import java.util.ArrayList;

import junit.framework.Assert;

public final class SerialList<T extends Serializable> implements Serializable, Cloneable {
	private ArrayList<T> items;

	public SerialList() {
		this.items = new ArrayList();
	}

	@Override
	public final Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	public final void add(T item) {
		this.items.add(item);
	}

	public final T get(int index) {
		return this.items.get(index);
	}

	final void removeItem(T item) {
		boolean success = this.items.remove(item);
		// Throws IllegalStateException when no equal item was present.
		com.google.common.base.Preconditions.checkState(success);
	}

	public final int size() {
		return this.items.size();
	}

	public final boolean isEmpty() {
		return this.items.isEmpty();
	}

	// Identity-based membership test.
	public final boolean contains(T item) {
		boolean found = false;
		for (int i = 0; i < this.items.size(); ++i) {
			if (this.items.get(i) != item)
				continue;
			found = true;
			break;
		}
		return found;
	}

	public final boolean containsAll(SerialList<T> other) {
		return this.items.containsAll(other.items);
	}

	/**
	 * Keeps the items of this list that are identical to some item of other, in this list's order
	 * and with its duplicates.
	 */
	public final SerialList<T> intersect(SerialList<T> other) {
		SerialList newList = new SerialList();
		for (int i = 0; i < this.items.size(); ++i) {
			Serializable item = this.items.get(i);
			if (((SerialList) other).contains(item)) {
				newList.add(item);
				continue;
			}
		}
		return newList;
	}

	public final SerialList<T> copy() {
		try {
			SerialList clone = (SerialList) super.clone();
			// Items are shared, not copied; only the backing list is new, so adding to one list
			// does not change the other.
			clone.items = (ArrayList) this.items.clone();
			return clone;
		} catch (CloneNotSupportedException e) {
			Assert.assertFalse(false);
			throw new RuntimeException(e);
		}
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SerialList)) {
			return false;
		}
		SerialList other = (SerialList) obj;
		int count = this.items.size();
		if (count != other.items.size()) {
			return false;
		}
		int i = 0;
		while (i < count) {
			if (this.items.get(i) != other.items.get(i)) {
				return false;
			}
			++i;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		int hash = 1;
		for (int i = 0; i < this.items.size(); ++i) {
			// Identity hashes match the identity comparison in equals, so equal lists hash alike.
			hash = 31 * hash + System.identityHashCode(this.items.get(i));
		}
		return hash;
	}

}
