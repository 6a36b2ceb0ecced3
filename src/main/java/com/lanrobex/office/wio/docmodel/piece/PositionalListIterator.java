package com.lanrobex.office.wio.docmodel.piece;

import java.util.ListIterator;

/**
 * List iterator which can return positional information.
 * 
 *
 * @param <T>
 */
public interface PositionalListIterator<T> extends ListIterator<T> {

	/**
	 * Return the position of the element returned by calling {@link #next()}.
	 * <p>
	 * This method should only invoked while {@link #hasNext()} return
	 * <code>true</code>.
	 */
	public int position();
}
