package com.lanrobex.office.wio.docmodel.piece;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * A {@link SegmentedList} which calls back whenever an element is read
 * through {@link #valueAt(int)}, and so through {@link #get(int)}.
 * 
 * @see #valueAt(int)
 */
public final class NotifyingSegmentedList<T extends Serializable> extends
		SegmentedList<T> {

	/**
	 * Public no-arg constructor, needed for Externalizable deserialisation. The listener is
	 * restored in readExternal.
	 */
	public NotifyingSegmentedList() {
		super();
	}

	/**
	 * Constructor of the notifying list.
	 */
	public NotifyingSegmentedList(Listener<T> listener) {
		super();
		this.listener = listener;
	}

	/**
	 * Defines a call back contract for access.
	 * 
	 * @param <T>
	 *            type of element.
	 */
	public interface Listener<T> {
		public void onAccess(T element);
	}

	@Override
	public final T valueAt(int index) {
		T value = super.valueAt(index);
		// Empty positions are not reported. Only non-null reads reach the listener.
		if (value != null) {
			listener.onAccess(value);
		}
		return value;
	}

	private Listener<T> listener;

	@SuppressWarnings("unchecked")
	@Override
	public final void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// Must be read after the base data, in the same order writeExternal writes it. The
		// listener is therefore serialised with the list and must be serialisable itself.
		listener = (Listener<T>) in.readObject();
	}

	@Override
	public final void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// Written after the segments, to mirror readExternal.
		out.writeObject(listener);
	}

}
