package com.lanrobex.office.p;

import com.google.common.base.Preconditions;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import junit.framework.Assert;

public abstract class IndexedList<T extends Serializable> implements Externalizable {

	/** Constructs an indexed list. */
	public IndexedList() {
		this.items = new ArrayList<>();
	}

	/** Constructs a copy of another indexed list, and sets every item to <code>null</code> whose entry
	 * in the <code>keep</code> array is <code>false</code>. */
	public IndexedList(IndexedList<T> otherList, boolean[] keep) {
		// This is a shallow copy, and keep must have exactly one entry per item. The key index is
		// not copied and gets rebuilt lazily.
		this.items = (ArrayList<T>) otherList.items.clone();
		int count = keep.length;
		Assert.assertEquals(count, this.items.size());
		for (int i = 0; i < count; i += 1) {
			if (!keep[i]) {
				this.items.set(i, null);
			}
		}
	}

	private void ensureIndex() {
		// The key index is built lazily, and only the first occurrence's index survives when keys
		// repeat... actually the last one does, because later puts overwrite earlier ones.
		if (keyIndex == null) {
			keyIndex = new HashMap<>();
			for (int i = 0, count = items.size(); i < count; i += 1) {
				T item = items.get(i);
				// Items may be null after the copying constructor, but keyOf is declared @Nonnull.
				String key = item == null ? null : keyOf(item);
				if (key != null) {
					keyIndex.put(key, i);
				}
			}
		}
	}

	protected abstract String keyOf(@Nonnull T item);

	/** Adds an item only if no item with the same key exists, and returns the index of the item with that key.
	 * Caller <b>must not</b> put the item into the {@link #items} array AFTER calling this method. */
	protected final int addUnique(@Nonnull T item) {
		Preconditions.checkNotNull(item);
		ensureIndex();

		String key = keyOf(item);
		// A key that is already present returns the existing index and leaves the item list
		// unchanged.
		if (keyIndex.containsKey(key)) {
			Integer index = keyIndex.get(key);
			if (index == null) throw new IllegalStateException();
			return index;
		}
		else {
			// The index is updated together with the list, which is why callers must not add to
			// items directly.
			items.add(item);
			int index = items.size() - 1;
			keyIndex.put(key, index);
			return index;
		}
	}

	/** Gets the index of an item with the given key, or <code>-1</code> if not found. */
	protected final int indexOfKey(String key) {
		ensureIndex();
		Integer index = keyIndex.get(key);
		return index == null ? -1 : index;
	}

	@Nullable
	protected final T itemAt(int index) {
		// Out-of-range indexes give null rather than throwing.
		return index < 0 || index >= items.size() ? null : (T) Preconditions.checkNotNull(items.get(index));
	}

	public final int size() {
		return this.items.size();
	}

	public final void truncate(int size) {
		while (this.items.size() > size) {
			int index = this.items.size() - 1;
			T item = items.get(index);
			// The key is removed only when an index exists. If the index was never built, it will
			// be built later from the truncated list.
			if (item != null && keyIndex != null) {
				keyIndex.remove(keyOf(item));
			}
			this.items.remove(index);
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only the items are serialized. keyIndex stays null after deserialization and is rebuilt
		// when first needed.
		this.items = (ArrayList<T>) in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(this.items);
	}

	protected ArrayList<T> items;

	protected HashMap<String, Integer> keyIndex;
}
