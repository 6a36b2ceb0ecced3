package com.lanrobex.office.p;

import java.util.ConcurrentModificationException;

/** Something that can be checked for modifications. */
abstract public class ModCountGuard {
	protected final void checkModCount() {
		if (this.expectedModCount != currentModCount()) {
			throw new ConcurrentModificationException();
		}
	}

	protected abstract int currentModCount();

	/**
	 * Captured during construction, before subclass fields are set, so currentModCount must not
	 * depend on them.
	 */
	private final int expectedModCount = currentModCount();
}
