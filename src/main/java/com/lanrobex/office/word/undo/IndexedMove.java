package com.lanrobex.office.word.undo;

import com.lanrobex.office.word.layout.CharacterStyle2;

/**
 * Adds no behaviour. insertAt stays abstract for subclasses.
 */
public abstract class IndexedMove extends ElementMove {

	public IndexedMove(CharacterStyle2 source, int fromIndex, int toIndex) {
		super(source, fromIndex, toIndex);
	}

}
