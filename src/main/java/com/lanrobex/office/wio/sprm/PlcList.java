/*
 * Adds one item per entry to the position table. After the base constructor has read the
 * positions, the reader sits at the items, which readItem reads one by one in entry order.
 * findByStart returns the first item whose entry begins exactly at a position, or null.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;
import java.util.ArrayList;

public abstract class PlcList<T> extends Plc {

	public PlcList() {
		items = new ArrayList<T>();
	}

	public PlcList(SectorStreamReader reader, int sizeInBytes)
			throws IOException {
		super(reader, sizeInBytes);
		int count = getCount();
		items = new ArrayList<T>(count);
		for (int i = 0; i < count; ++i) {
			// read it
			T it = readItem(reader);
			// add to list
			items.add(it);
		}
	}

	protected abstract T readItem(SectorStreamReader reader) throws IOException;

	protected ArrayList<T> items;

	public T getItem(int index) {
		return items.get(index);
	}

	public T findByStart(int position) {
		int i, c = positions.size();
		// The loop is bounded by both sizes, so a table with more positions than items, such as
		// one built empty, never reads past items.
		for (i = 0; i < c && i < items.size(); i += 1) {
			if (positions.get(i) == position)
				return items.get(i);
		}
		return null;
	}

}
