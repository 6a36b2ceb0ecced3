/*
 * Iterates over GroupIterator instances and also exposes an int count().
 */
package com.lanrobex.office.wio.docmodel.copy;

import java.util.Iterator;

public interface SectionIterator<T> extends Iterator<GroupIterator<T>> {
	int count();
}
