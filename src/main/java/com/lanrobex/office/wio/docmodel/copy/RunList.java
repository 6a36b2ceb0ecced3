/*
 * Keeps a document's text split into runs, each holding a start offset into the text plus optional
 * properties and a view. Runs stay sorted by start so they can be binary searched. Each notify
 * method locates the run holding the edit offset, and the insert and delete notices shift the
 * starts of every later run, so run boundaries follow the text. RunView exposes one run as a
 * content store whose offsets are relative to the run's start, forwarding each query to the owning
 * list after shifting. New runs are appended through the RunCursor returned by getCursor.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.office.wio.docmodel.ContentStore;
import com.lanrobex.office.wio.docmodel.ITextDocumentListener;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.Tag;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.copy.RangeMap.Span;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junit.framework.Assert;

public final class RunList extends TextDocument implements Tag {
	/**
	 * A run covers text from start up to the next run's start, or to the document end for the last
	 * run.
	 */
	static final class Run implements Serializable {
		int start;
		RunList.RunView view;
		BasePropertySet props;
	}

	/**
	 * Each call re-reads the run's current start, so a view stays valid after earlier runs shift;
	 * only getRunStart and findPropertyStart shift their offset results back to run-relative.
	 */
	final class RunView implements ContentStore, Serializable {
		RunList owner;
		int index;
		ArrayList<ITextDocumentListener> listeners;

		private int startOffset() {
			return this.owner.runs.get(this.index).start;
		}

		@Override
		public final int getRunStart(int start, PropertyGroup group) {
			int sdt = this.startOffset();
			return this.owner.getRunStart(sdt + start, group) - sdt;
		}

		@Override
		public final int findPropertyStart(int end, int pstart, PropertyGroup group) {
			int sdt = this.startOffset();
			return (this.owner.findPropertyStart(sdt + end, pstart, group)
					- sdt);
		}

		@Override
		public final Span findField(String table) {
			return this.owner.findField(table);
		}

		@Override
		public final Collection getFields() {
			return this.owner.fieldList.getAllRuns();
		}

		@Override
		public final CursorIterator getCommentIterator(int glyph) {
			int sdt = this.startOffset();
			return this.owner.getCommentIterator(sdt + glyph);
		}

		@Override
		public final Span<FieldCodes> addRange(FieldCodes field, int glyph) {
			int sdt = this.startOffset();
			return this.owner.addRange(field, sdt + glyph);
		}

		@Override
		public final CursorIterator getRangeIterator(int glyph) {
			int sdt = this.startOffset();
			return this.owner.getRangeIterator(sdt + glyph);
		}

		@Override
		public final Object lock() {
			// Every view of the same list returns the same rangeList object to lock on.
			return this.owner.rangeList;
		}

		@Override
		public final SectionIterator<FieldCodes> getRanges(int start, int end) {
			int sdt = this.startOffset();
			return this.owner.rangeList.rangeIterator(sdt + start,
					sdt + end);
		}

		@Override
		public final BasePropertySet getPropertyAt(int start, int end, PropertyGroup group) {
			int sdt = this.startOffset();
			return this.owner.getPropertyAt(sdt + start, sdt + end, group);
		}

		@Override
		public final BasePropertySet getProperties(int start, PropertyGroup group) {
			int sdt = this.startOffset();
			return this.owner.getProperties(sdt + start, group);
		}

		@Override
		public final int getTableEndOf(int cursor) {
			int sdt = this.startOffset();
			return this.owner.getTableEndOf(sdt + cursor);
		}

		@Override
		public final CharSequence getText(int start, int end) {
			int sdt = this.startOffset();
			// Both the start and the end are shifted by the run's start.
			return this.owner.getText(start + sdt, end + sdt);
		}

		@Override
		public final int getLength() {
			int start = this.owner.runs.get(this.index).start;
			int end = this.index + 1 >= this.owner.runs.size() ? this.owner
					.getLength() : this.owner.runs.get(this.index + 1).start;
			return end - start;
		}

		@Override
		public final StoryStructure structure() {
			return this.owner.getDocument();
		}

		@Override
		public final boolean hasFields() {
			return this.owner.hasFields();
		}

		@Override
		public final int getRowEnd(int glyph) {
			int sdt = this.startOffset();
			return this.owner.getRowEnd(sdt + glyph);
		}

		@Override
		public final int getLength(int end, PropertyGroup group) {
			int sdt = this.startOffset();
			return this.owner.getLength(sdt + end, group);
		}

		@Override
		public final int getDistanceTo(int e, int cookie, PropertyGroup group) {
			int sdt = this.startOffset();
			return this.owner.getDistanceTo(sdt + e, cookie, group);
		}

		@Override
		public final boolean hasCommentAt(int glyph) {
			int sdt = this.startOffset();
			return this.owner.hasCommentAt(sdt + glyph);
		}

	}

	private static final class RunComparator implements Comparator {
		private RunComparator() {
		}

		@Override
		public final int compare(Object a, Object b) {
			Run runA = (Run) a;
			Run runB = (Run) b;
			// Orders runs by start alone, so a bare key with only start set can be searched for.
			return runA.start - runB.start;
		}

	}

	List<Run> runs;
	/**
	 * Both are transient, so they come back null after deserialization and are recreated on first
	 * use.
	 */
	private transient Run searchKey = null;
	private transient RunComparator comparator = null;

	@Override
	public final ParagraphBuilder getPropertyCache() {
		return this.getCursor();
	}

	public RunList(DocumentStream source, int bufferSize) throws IOException {
		super(source, bufferSize, true);
		this.runs = new ArrayList();
	}

	// Binary search for the index of the run that contains the given offset.
	private int hasHyperlinkAt(int offset) {
		if (this.searchKey == null) {
			this.searchKey = new Run();
		}
		if (this.comparator == null) {
			this.comparator = new RunComparator();
		}
		this.searchKey.start = offset;
		int index = Collections.binarySearch(this.runs, this.searchKey,
				this.comparator);
		// A miss yields the insertion point, the first run starting after the offset; the run
		// before it contains the offset. Example: starts 0, 5, 12 and offset 7 give insertion
		// point 2, so run 1.
		if (index < 0) {
			index = -index - 2;
		}
		if (index == this.runs.size()) {
			--index;
		}
		// These junit assertions throw AssertionFailedError when runs is empty or the offset
		// precedes the first run's start, since the miss then yields -1.
		Assert.assertTrue(index >= 0);
		Assert.assertTrue(index < this.runs.size());
		Assert.assertTrue(this.runs.get(index).start <= offset);
		Assert.assertTrue(index == this.runs.size() - 1
				|| offset <= this.runs.get(index + 1).start);
		return index;
	}

	public final RunCursor getCursor() {
		// The cursor is created once and kept in the inherited helper field, so getPropertyCache
		// and getCursor return the same object.
		if (this.helper == null) {
			this.helper = new RunCursor(this);
		}
		return (RunCursor) this.helper;
	}

	@Override
	public final void notifyTextChanged() {
		Run last = this.runs.get(this.runs.size() - 1);
		if (last.view != null) {
			for (Object listener : last.view.listeners) {
			}
			return;
		}
	}

	@Override
	public final void notifyInsert(int offset, int length) {
		int index = this.hasHyperlinkAt(offset);
		// The run holding the offset keeps its start and absorbs the inserted length. Example:
		// with starts 0, 5, 12, inserting 3 at offset 5 hits run 1 exactly, so the starts become
		// 0, 5, 15 and the text joins run 1, not run 0.
		for (int i = index + 1, runsSize = this.runs.size(); i < runsSize; ++i) {
			Run next = this.runs.get(i);
			next.start += length;
		}
		Run current = this.runs.get(index);
		if (current.view != null) {
			for (Object listener : current.view.listeners) {
				int start = current.start;
			}
			return;
		}
	}

	@Override
	public final void notifyDelete(int offset, int length) {
		int index = this.hasHyperlinkAt(offset);
		// Later runs move back by the full length, while the located run's start is unchanged.
		for (int i = index + 1, size = this.runs.size(); i < size; ++i) {
			Run run = this.runs.get(i);
			run.start -= length;
		}
		Run current = this.runs.get(index);
		if (current.view != null) {
			for (Object listener : current.view.listeners) {
				int start = current.start;
			}
			return;
		}
	}

	@Override
	public final void notifyAttributesChanged(int offset, int length) {
		int index = this.hasHyperlinkAt(offset);
		Run current = this.runs.get(index);
		if (current.view != null) {
			for (Object listener : current.view.listeners) {
				int start = current.start;
			}
			return;
		}
	}
}
