/*
 * Tracks one position in a DocumentContent and loads the paragraph properties, run properties and
 * open fields found there into objects it reuses. The caller sets position, then calls
 * updateParagraph, updateRun or updateFields, and each of these reads source at that position.
 * Field changes come from fieldIterator, which only moves forward, so going back needs a fresh
 * iterator from fieldTable.iteratorFrom.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;
import com.lanrobex.office.wio.docmodel.base.RunProperties;
import com.lanrobex.office.wio.docmodel.copy.GroupIterator;
import com.lanrobex.office.wio.docmodel.copy.SectionIterator;

import java.util.Vector;

/**
 * Walks a text by position: the paragraph and the run at the position and the fields (ranges)
 * open there. The caller moves position and sets the matching changed flag before each update.
 */
public final class RunCursor implements IndexedCollection {

	/**
	 * The boundaries of the field ranges of one text.
	 */
	public final class FieldTable {
		public int getEnd() {
			return source.getLength();
		}

		public FieldIterator iteratorFrom(int start, int end) {
			return new FieldIterator(source.getRanges(start, end));
		}
	}

	/**
	 * Hands out the places where the set of open fields changes, in order.
	 */
	public static final class FieldIterator {
		private final SectionIterator<FieldCodes> sections;

		FieldIterator(SectionIterator<FieldCodes> sections) {
			this.sections = sections;
		}

		public boolean hasNext() {
			return sections.hasNext();
		}

		/**
		 * The position where the next change starts.
		 */
		public int peekPosition() {
			return sections.count();
		}
	}

	public int position;
	public boolean paragraphChanged;
	public boolean runChanged;
	public boolean fieldsChanged;

	public final ParagraphProps paragraph = new ParagraphProps();
	public final RunProperties run = new RunProperties();
	public final FieldTable fieldTable = new FieldTable();
	public FieldIterator fieldIterator;

	/**
	 * The fields open at position (innermost last), whether each one is closed there, and where
	 * each one was met.
	 */
	public Vector<BasePropertySet> items;
	public Vector<Boolean> flags;
	public Vector<Integer> runs;

	private final DocumentContent source;

	public RunCursor(DocumentContent source) {
		this.source = source;
	}

	public void updateParagraph() {
		paragraph.load(source.structure(), source, position);
	}

	public void updateRun() {
		run.setSpan(source.structure(), source, position);
	}

	/**
	 * Takes every change up to position; the fields of the last one are the open fields.
	 */
	public void updateFields() {
		// Every change whose peekPosition is at or before position is consumed, and only the last
		// one is kept. For example, with changes reported at 0, 5 and 9 and position 7, the loop
		// takes 0 and 5, leaves 9, and openAt ends at 5.
		GroupIterator<FieldCodes> open = null;
		int openAt = position;
		while (fieldIterator != null && fieldIterator.hasNext() && fieldIterator.peekPosition() <= position) {
			openAt = fieldIterator.peekPosition();
			open = fieldIterator.sections.next();
		}
		// When no change is reached, the previous open fields stay. Otherwise items, flags and
		// runs must already be vectors, because they are cleared below.
		if (open == null) {
			return;
		}
		items.removeAllElements();
		flags.removeAllElements();
		runs.removeAllElements();
		while (open.hasNext()) {
			// fields that ended at this change come first and are marked closed
			boolean closed = open.isGroupEnd();
			items.add(open.next());
			flags.add(Boolean.valueOf(closed));
			// Every entry gets the same openAt, which is the position of the last change taken.
			runs.add(Integer.valueOf(openAt));
		}
	}

	@Override
	public int size() {
		// A cursor whose vectors were never set reports zero fields.
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isSet(int i) {
		return flags.get(i).booleanValue();
	}

	@Override
	public BasePropertySet get(int i) {
		return items.get(i);
	}
}
