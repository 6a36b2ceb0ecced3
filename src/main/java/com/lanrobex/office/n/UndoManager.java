/*
 * Keeps a linear command history with a cursor: entries below position have been applied and can
 * be undone, and entries at or above it have been undone and can be redone. Undo and redo only
 * move the cursor, while discardRedo disposes and removes everything past it.
 */
package com.lanrobex.office.n;

import java.io.Serializable;
import java.util.ArrayList;

import junit.framework.Assert;

/** Undo manager. */
public final class UndoManager implements Serializable {
	ArrayList<Command> commands = new ArrayList<>();
	int position = 0;

	public final boolean canRedo() {
		return this.commands.size() > this.position;
	}

	public final boolean canUndo() {
		return this.position > 0;
	}

	public final void clear() {
		for (Command c : this.commands) {
			c.dispose();
		}
		this.commands.clear();
		this.position = 0;
	}

	public final void discardRedo() {
		for (int i = this.commands.size(); i > this.position;) {
			i -= 1;
			Command c = this.commands.get(i);
			this.commands.remove(i);
			c.dispose();
		}
	}

	public final void push(Command command) {
		// Fails unless no redo entries remain, so callers must call discardRedo before pushing a
		// new command.
		Assert.assertEquals(this.position, this.commands.size());
		this.commands.add(command);
		this.position += 1;
	}

	public final void redo() {
		if (!canRedo()) return;
		Command c = this.commands.get(this.position);
		this.position += 1;
		c.redo();
	}

	public final void undo() {
		boolean canUndo = this.position > 0;
		if (!canUndo) return;
		this.position -= 1;
		Command c = this.commands.get(this.position);
		c.undo();
	}
}
