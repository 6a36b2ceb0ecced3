package com.lanrobex.office.n;

import java.io.Serializable;

/** An abstract command. */
abstract public class Command implements Serializable {
	/**
	 * Called by UndoManager to reapply a command that was previously undone.
	 */
	abstract public void redo();
	abstract public void undo();

	/**
	 * Implementing instances should release any references to resources and tidy up everything, so the GC can kick
	 * in ASAP.
	 */
	abstract public void dispose();
}
