/*
 * Serializes an Android SparseIntArray as an entry count followed by key and value int pairs in
 * index order. Reading puts each pair back through put, merging them into any entries the array
 * already holds.
 */
package com.lanrobex.office.p;

import android.util.SparseIntArray;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class SerializableSparseIntArray extends SparseIntArray implements Externalizable {
	@Override
	public final void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int count = in.readInt();
		for (int i = 0; i < count; i += 1) {
			int key = in.readInt();
			int val = in.readInt();
			put(key, val);
		}
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		int count = size();
		out.writeInt(count);
		for (int i = 0; i < count; i += 1) {
			out.writeInt(keyAt(i));
			out.writeInt(valueAt(i));
		}
	}
}
