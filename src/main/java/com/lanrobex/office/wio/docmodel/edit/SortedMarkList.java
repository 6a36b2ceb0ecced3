/*
 * Base for lists that record marks taken out of a segmented sequence together with their indexes,
 * so that the removal can be reversed. insertInto deletes the covered range; removeFrom extends
 * the range again and inserts every stored mark at its recorded index, in the order added.
 * Subclasses add their own steps around these two calls.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.collections.IntList;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class SortedMarkList<T extends Serializable> implements Serializable {
	public int length;
	public int start;
	/**
	 * marks and indexes are parallel lists: entry i of each belongs to the same mark, and add and
	 * clear keep them in step.
	 */
	public ArrayList<T> marks;
	public IntList indexes;

	public SortedMarkList(int start, int length) {
		this.marks = new ArrayList<T>();
		this.indexes = new IntList();
		this.start = start;
		this.length = length;
	}

	public final void add(T mark, int index) {
		this.marks.add(mark);
		this.indexes.add(index);
	}

	public void clear() {
		this.marks.clear();
		this.indexes.clear();
	}

	public void insertInto(SegmentedSequence<T> sequence) {
		sequence.deleteRange(this.start, this.start + this.length);
	}

	public void removeFrom(SegmentedSequence<T> sequence) {
		sequence.extendAt(this.start, this.length);
		for (int i = 0; i < this.marks.size(); i++) {
			T mark = this.marks.get(i);
			int index = this.indexes.get(i);
			sequence.insert(mark, index);
		}
	}
}
