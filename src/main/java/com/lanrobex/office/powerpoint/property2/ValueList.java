package com.lanrobex.office.powerpoint.property2;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A list-valued property whose elements must be CopyableValue; two lists match only when they hold
 * equal elements in the same order.
 */
public class ValueList<T extends CopyableValue> implements PropertyValue {
	
	protected List<T> items;
	
	public ValueList(List<T> items) {
		this.items = Preconditions.checkNotNull(items);
	}

	@Override
	public final boolean matches(PropertyValue other) {
		if (other instanceof ValueList<?>) {
			ValueList<?> otherList = (ValueList<?>) other;
			if (this.items.size() == otherList.items.size()) {
				Iterator<T> thisIter = this.items.iterator();
				Iterator<?> thatIter = otherList.items.iterator();
				// Elements are compared with equals, not matches, so element types decide equality
				// themselves.
				while (thisIter.hasNext()) {
                    //we have already checked that both lists are equal in size, one iterator can not be exhausted before the other.
					//noinspection ConstantConditions
					if (!thisIter.next().equals(thatIter.next())) {
						return false;
					}
				}
				return true;
			}
		}
		return false;
	}

	public final List<T> getItems() {
		// Returns a new list, so callers can add or remove entries without changing this value;
		// the elements themselves are shared.
		List<T> copies = new ArrayList<T>();
		for (T value : items) {
			copies.add(value);
		}
		return copies;
	}
}
