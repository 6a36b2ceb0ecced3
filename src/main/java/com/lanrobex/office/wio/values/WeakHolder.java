/*
 * Stores a non-null object only through a WeakReference, so this holder alone does not keep it
 * reachable. Null is rejected at construction by checkNotNull.
 */
package com.lanrobex.office.wio.values;

import java.lang.ref.WeakReference;

import com.google.common.base.Preconditions;

public class WeakHolder<T> {

	protected WeakReference<T> weakRef;

	public WeakHolder(T o) {
		weakRef = new WeakReference<T>(Preconditions.checkNotNull(o));
	}

}
