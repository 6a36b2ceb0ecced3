/*
 * A property value holding an ordered list of Duplicable items. Two lists match when they have the
 * same size and pairwise equal items in the same order.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.util.ArrayList;
import java.util.Iterator;

import javax.annotation.Nonnull;

import junit.framework.Assert;

public class PropertyList<T extends Duplicable> extends PropertyValue {
    protected ArrayList<T> items;

    /**
     * Fails with junit's AssertionFailedError on null. The list is kept, not copied.
     */
    public PropertyList(@Nonnull ArrayList<T> items) {
        Assert.assertNotNull(items);
        this.items = items;
    }

    @Override
    public final boolean matches(PropertyValue other) {
        if (other instanceof PropertyList) {
            final PropertyList<?> pl = (PropertyList<?>) other;
            if (items.size() == pl.items.size()) {
                final Iterator<T> i1 = items.iterator();
                final Iterator<?> i2 = pl.items.iterator();
                while (i1.hasNext()) {
                    final T item1 = i1.next();
                    final Duplicable item2 = (Duplicable) i2.next();
                    // Compares with the items' equals rather than matches, so item classes that do
                    // not override equals compare by identity.
                    if (!item1.equals(item2)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Items are joined with no separator. For example, a subclass named ListX holding items
        // that print as a and b prints ListX[ab].
        String s = getClass().getSimpleName() + "[";
        final Iterator<T> i = items.iterator();
        while (i.hasNext()) {
            s = s + i.next().toString();
        }
        return s + "]";
    }
}
