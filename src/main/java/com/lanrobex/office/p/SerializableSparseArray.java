/*
 * Adds Java serialization to an Android SparseArray: it writes the entry count, then each key as
 * an int followed by its value as an object, in index order. Reading replays those pairs through
 * put, so stored values must be serializable.
 */
package com.lanrobex.office.p;

import android.util.SparseArray;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/// (poor man's) serialization
@SuppressWarnings({"rawtypes", "unchecked"})
public final class SerializableSparseArray extends SparseArray implements Externalizable {
	public SerializableSparseArray() {
	}

	public SerializableSparseArray(int size) {
		super(size);
	}

	@Override
	public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int count = in.readInt();
		for (int i = 0; i < count; i += 1) {
			int key = in.readInt();
			// A value that does not implement Serializable fails here with a ClassCastException.
			Serializable val = (Serializable) in.readObject();
			put(key, val);
		}
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		int count = size();
		out.writeInt(count);
		for (int i = 0; i < count; i += 1) {
			out.writeInt(keyAt(i));
			out.writeObject(valueAt(i));
		}
	}
}
