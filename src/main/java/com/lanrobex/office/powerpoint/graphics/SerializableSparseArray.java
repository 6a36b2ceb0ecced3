/*
 * An Android SparseArray of Serializable values that serialises itself through Externalizable.
 * writeExternal writes the entry count, then each key as an int and its value as an object, in
 * index order. readExternal reads that same layout back and puts each pair, so the two methods
 * must change together.
 */
package com.lanrobex.office.powerpoint.graphics;

import android.util.SparseArray;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public final class SerializableSparseArray extends SparseArray<Serializable> implements Externalizable {
    /**
     * Externalizable needs a public no-argument constructor to recreate the object before
     * readExternal.
     */
    public SerializableSparseArray() {
        super();
    }

    public SerializableSparseArray(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public final void readExternal(final ObjectInput input) throws IOException, ClassNotFoundException {
        int aSize = input.readInt();
        for (int i = 0; i < aSize; i++) {
            int key = input.readInt();
            Serializable value = (Serializable) input.readObject();
            put(key, value);
        }
    }

    @Override
    public final void writeExternal(final ObjectOutput output) throws IOException {
        int aSize = size();
        output.writeInt(aSize);
        for (int i = 0; i < aSize; i++) {
            output.writeInt(keyAt(i));
            output.writeObject(valueAt(i));
        }
    }
}
