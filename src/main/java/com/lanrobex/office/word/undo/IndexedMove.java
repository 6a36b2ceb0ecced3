/*
 * Adds no state or behaviour to ElementMove; its subclasses supply insertAt.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.word.layout.RunInfo;

public abstract class IndexedMove extends ElementMove {

	public IndexedMove(RunInfo source, int fromIndex, int toIndex) {
		super(source, fromIndex, toIndex);
	}

}
