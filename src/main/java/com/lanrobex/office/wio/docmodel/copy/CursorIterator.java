/*
 * Names a ListIterator type that adds no members of its own.
 */
package com.lanrobex.office.wio.docmodel.copy;

import java.util.ListIterator;

public interface CursorIterator<T> extends ListIterator<T> {
}
