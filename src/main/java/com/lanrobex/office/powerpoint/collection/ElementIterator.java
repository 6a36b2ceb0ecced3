package com.lanrobex.office.powerpoint.collection;

import java.util.ListIterator;

/**
 * An iterator for both traversing it forward and backward.
 * <p></p>
 * Do not made changed to the iterator when iterating through it.
 *
 * @param <T> element type
 */
public interface ElementIterator<T> extends ListIterator<T> {
}
