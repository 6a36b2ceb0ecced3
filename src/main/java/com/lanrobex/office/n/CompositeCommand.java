/*
 * Groups child commands so they act as a single step: redo runs the children in list order, while
 * undo and dispose run them in reverse, so later children are reverted before the ones they were
 * applied after.
 */
package com.lanrobex.office.n;

import java.util.ArrayList;

import javax.annotation.Nullable;

/** A command that consists of zero or more child commands. */
public final class CompositeCommand extends Command {

	@Nullable
	public <T extends Command> T findByType(Class<T> type) {
		// Scans from the end, so the most recently added matching child is returned; null when
		// none matches.
		for (int i = children.size() - 1; i >= 0; i -= 1) {
			Command c = children.get(i);
			if (type.isInstance(c)) {
				return (T) c;
			}
		}
		return null;
	}

	@Override
	public void dispose() {
		for (int i = this.children.size() - 1; i >= 0; i -= 1) {
			Command c = this.children.get(i);
			c.dispose();
		}
		this.children.clear();
	}

	@Override
	public void redo() {
		for (int i = 0; i < this.children.size(); i += 1) {
			Command c = this.children.get(i);
			c.redo();
		}
	}

	@Override
	public void undo() {
		for (int i = this.children.size() - 1; i >= 0; i -= 1) {
			Command c = this.children.get(i);
			c.undo();
		}
	}

	public ArrayList<Command> children = new ArrayList<>();
}
