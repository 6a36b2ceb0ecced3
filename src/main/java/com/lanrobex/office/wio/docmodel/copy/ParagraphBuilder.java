/*
 * Builds a TextDocument one step at a time through EditCommands. appendText grows the text and
 * moves `position` to its end, and every start and end call anchors its field, range, character
 * style or paragraph, span or section node at that position. Table calls keep a stack of
 * ParagraphState entries, one per open table. Table, row and cell properties wait in the top entry
 * until endCell, endRow or endTable merges them into a TableElementProperties in the table tree.
 * Change notices go out at once while no table is open; inside a table they wait until the
 * outermost one ends.
 */
package com.lanrobex.office.wio.docmodel.copy;

import android.util.SparseArray;

import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.EmptyProperties;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.SingleProperty;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ParagraphBuilder implements EditCommands {

	/**
	 * One entry per open table, pushed by startTable and popped by endTable. The table, row and
	 * cell setters write only into the top entry, so with no table open their values are dropped;
	 * startPosition is where the table began and sets the start of the range endTable reports.
	 */
	private static final class ParagraphState {
		int startPosition = -1;
		// depth assigned to the table when it was started
		int styleNumber = 0;
		// properties held until the matching end call writes them into the table tree
		BasePropertySet tableProperties;
		BasePropertySet tableRowProperties;
		BasePropertySet cellProperties;
		/**
		 * Each end call reads the document and the current position through this reference instead
		 * of a direct field.
		 */
		WeakReference<ParagraphBuilder> owner;

		public ParagraphState(ParagraphBuilder owner) {
			this.owner = new WeakReference<ParagraphBuilder>(owner);
			tableProperties = null;
			tableRowProperties = null;
			cellProperties = null;
		}
	}

	/**
	 * onLevelStart gets the stack size after endParagraph, onLevelEnd the size after endTable has
	 * popped its entry, and onEnd fires after endSection.
	 */
	public interface Listener {
		void onEnd();

		void onLevelStart(int depth);

		void onLevelEnd(int depth);
	}

	TextDocument document;

	public Listener listener;

	ParagraphBuilder(TextDocument document) {
		this.document = document;
	}

	@Override
	public final void endField(BorderBase bookmark) {
		// Closes at the current position the field that startField inserted where it began.
		document.fieldList.assign(position, bookmark);
	}

	@Override
	public final void endCell() {
		ParagraphState state = currentEntry();
		if (state != null) {// initialize a delayed end
			SegmentedSequence<TableElementProperties> tree = state.owner.get().document.getTableTree();
			int position = state.owner.get().position;
			int styleNumber = state.styleNumber;
			TableElementProperties properties;
			// When the next offset from position is position itself, the entry already stored
			// there is fetched and extended; otherwise a new entry takes the table's depth as its
			// styleIndex.
			if (position == tree.nextOffset(position)) {
				properties = tree.get(position);
			} else {
				properties = new TableElementProperties();
				properties.styleIndex = styleNumber;
			}
			if (state.cellProperties == null) {
				state.cellProperties = EmptyProperties.INSTANCE;
			}
			properties.cellProperties = state.cellProperties;
			tree.insert(properties, position);
			// Cleared so the next cell of this table starts with no held properties.
			state.cellProperties = null;
		}
	}

	@Override
	public final void endCharStyle(int key) {
		// Takes the property held by startCharStyle for this id; an id with no open style does
		// nothing.
		BasePropertySet value = charProperties.get(key);
		if (value != null) {
			if (value != null) {
				charProperties.remove(key);
				document.spanProps.assign(position, value);
			}
		}
	}

	@Override
	public final void endRange() {
		// Ranges close in last-in, first-out order, so this ends the most recent startRange; it
		// expects at least one to be open.
		int count = runItems.size();
		FieldCodes item = runItems.get(count - 1);
		runItems.remove(count - 1);
		document.rangeList.assign(position, item);
	}

	@Override
	public final void endParagraph() {
		// A missing set falls back to EmptyProperties, so each paragraph end still inserts a node.
		if (pendingCellProperties == null) {
			pendingCellProperties = EmptyProperties.INSTANCE;
		}
		CompoundNode node = new CompoundNode(pendingCellProperties, document.getDocument().sequence);
		// position - 1 is the last appended character, e.g. after appending "ab\n" to an empty
		// text, position is 3 and the node goes at 2.
		document.paragraphTree.insert(node, position - 1);
		// outside a table the change is reported right away
		if (!hasOpenParagraph()) {
			// Reports the paragraph's span, e.g. sectionStart 4 and position 10 give offset 4 and
			// length 6.
			document.notifyAttributesChanged(sectionStart, position - sectionStart);
		}
		sectionStart = position;
		pendingCellProperties = null;
		if (listener != null) {
			listener.onLevelStart(paragraphStack.size());
		}
	}

	@Override
	public final void endRow() {
		ParagraphState state = currentEntry();
		if (state != null) {// initialize a delayed end
			SegmentedSequence<TableElementProperties> tree = state.owner.get().document.getTableTree();
			int position = state.owner.get().position;
			int styleNumber = state.styleNumber;
			TableElementProperties properties;
			boolean started = false;
			// started marks a fresh entry; only then are cell properties attached, so an entry
			// reused at this position keeps what endCell put there.
			if (position == tree.nextOffset(position)) {
				properties = tree.get(position);
			} else {
				properties = new TableElementProperties();
				properties.styleIndex = styleNumber;
				started = true;
			}
			if (started) {
				if (state.cellProperties == null) {
					state.cellProperties = EmptyProperties.INSTANCE;
				}
				properties.cellProperties = state.cellProperties;
			}
			if (state.tableRowProperties == null) {
				state.tableRowProperties = EmptyProperties.INSTANCE;
			}
			properties.tableRowProperties = state.tableRowProperties;
			tree.insert(properties, position);
			state.tableRowProperties = null;
			// Text changes are reported for rows of the outermost table, stack size 1, or when no
			// table is open.
			if (paragraphStack.size() <= 1) {
				document.notifyTextChanged();
			}
		}
	}

	@Override
	public final void endSection() {
		if (pendingTableProperties == null) {
			pendingTableProperties = EmptyProperties.INSTANCE;
		}
		CompoundNode node = new CompoundNode(pendingTableProperties, document.getDocument().sequence);
		// Section nodes are anchored on the last appended character, like paragraph nodes.
		document.sectionTree.insert(node, position - 1);
		pendingTableProperties = null;
		if (listener != null) {
			listener.onEnd();
		}
	}

	@Override
	public final void endSpan() {
		if (pendingRowProperties == null) {
			pendingRowProperties = EmptyProperties.INSTANCE;
		}
		CompoundNode node = new CompoundNode(pendingRowProperties, document.getDocument().sequence);
		document.spanTree.insert(node, position - 1);
		// outside a table the change is reported right away
		if (!hasOpenParagraph()) {
			// Span changes report from rowStart, the end of the previous span, up to the current
			// position.
			document.notifyAttributesChanged(rowStart, position - rowStart);
		}
		rowStart = position;
		pendingRowProperties = null;
	}

	@Override
	public final void endTable() {
		ParagraphState state = currentEntry();
		if (state != null) {// initialize a delayed end
			SegmentedSequence<TableElementProperties> tree = state.owner.get().document.getTableTree();
			int position = state.owner.get().position;
			int styleNumber = state.styleNumber;
			TableElementProperties properties;
			boolean started = false;
			if (position == tree.nextOffset(position)) {
				properties = tree.get(position);
			} else {
				properties = new TableElementProperties();
				properties.styleIndex = styleNumber;
				started = true;
			}
			if (started) {
				if (state.cellProperties == null) {
					state.cellProperties = EmptyProperties.INSTANCE;
				}
				properties.cellProperties = state.cellProperties;
			}
			// Row properties are filled only when the entry has none, so a row ended at the same
			// position keeps its set.
			if (properties.tableRowProperties == null) {
				if (state.tableRowProperties == null) {
					state.tableRowProperties = EmptyProperties.INSTANCE;
				}
				properties.tableRowProperties = state.tableRowProperties;
			}
			if (state.tableProperties == null) {
				state.tableProperties = EmptyProperties.INSTANCE;
			}
			properties.tableProperties = state.tableProperties;
			tree.insert(properties, position);
			// Only the outermost table reports, covering everything from its start; this must run
			// before the pop below because it checks the stack size.
			if (state.owner.get().paragraphStack.size() == 1) {
				state.owner.get().document.notifyAttributesChanged(state.startPosition,
						state.owner.get().position - state.startPosition);
			}
		}
		int index = paragraphStack.size() - 1;
		if (index >= 0) {
			paragraphStack.remove(index);
			// Recorded so a startTable at this same position first adds a separating paragraph.
			lastParagraphPosition = position;
		}
		if (listener != null) {
			listener.onLevelEnd(paragraphStack.size());
		}
	}

	ArrayList<ParagraphState> paragraphStack = new ArrayList<ParagraphState>();

	private ParagraphState currentEntry() {
		int index = paragraphStack.size() - 1;
		return index >= 0 ? paragraphStack.get(index) : null;
	}

	private boolean hasOpenParagraph() {
		return paragraphStack.size() > 0;
	}

	@Override
	public void release() {
		document.helper = null;
	}

	@Override
	public final void setCellProperties(BasePropertySet cellProperties) {
		ParagraphState state = currentEntry();
		if (state != null) {
			// this is delayed, just hold on to the property
			state.cellProperties = cellProperties;
		}
	}

	@Override
	public final void setParagraphProperties(BasePropertySet cellProperties) {
		this.pendingCellProperties = cellProperties;
	}

	@Override
	public final void setSectionProperties(BasePropertySet tableProperties) {
		this.pendingTableProperties = tableProperties;
	}

	@Override
	public final void setSpanProperties(BasePropertySet rowProperties) {
		this.pendingRowProperties = rowProperties;
	}

	@Override
	public final void setTableProperties(BasePropertySet tableProperties) {
		ParagraphState activeEntry = currentEntry();
		if (activeEntry != null) {
			activeEntry.tableProperties = tableProperties;
		}
	}

	@Override
	public final void setTableRowProperties(BasePropertySet tableRowProperties) {
		ParagraphState activeEntry = currentEntry();
		if (activeEntry != null) {
			activeEntry.tableRowProperties = tableRowProperties;
		}
	}

	@Override
	public final void startField(BorderBase field) {
		document.fieldList.insert(position, field);
	}

	private SparseArray<SingleProperty> charProperties = new SparseArray<SingleProperty>();

	@Override
	public final void startCharStyle(int styleId) {
		SingleProperty property = new SingleProperty(1300, IntProperty.valueOf(styleId));
		// Held by style id until endCharStyle; SparseArray.append with an id already held replaces
		// the earlier property.
		charProperties.append(styleId, property);
		document.spanProps.insert(position, property);
	}

	int position;
	private ArrayList<FieldCodes> runItems = new ArrayList<FieldCodes>();

	@Override
	public final void startRange(FieldCodes codes) {
		document.rangeList.insert(position, codes);
		runItems.add(codes);
	}

	/**
	 * Position where the last table ended; a table starting right there gets a "\n" paragraph in between.
	 */
	private int lastParagraphPosition = 0;

	@Override
	public final void startTable() {
		// Two tables back to back would share one position, so a "\n" paragraph is added between
		// them; the table then starts one character later.
		if (lastParagraphPosition == position) {
			appendText("\n");
			endParagraph();
		}
		ParagraphState state = new ParagraphState(this);
		state.startPosition = state.owner.get().position;
		SegmentedSequence<TableElementProperties> tree = state.owner.get().document.getTableTree();
		TableElementProperties properties;
		// An entry already stored here gets its depth raised, e.g. getDepth 2 becomes 3. Otherwise
		// a new entry takes the depth that getTableEndOf reports plus one and is inserted at the
		// start position.
		if (state.startPosition == tree.nextOffset(state.startPosition)) {
			properties = tree.get(state.startPosition);
			properties.setDepth(properties.getDepth() + 1);
		} else {
			properties = new TableElementProperties();
			int tableEndOf = state.owner.get().document.getTableEndOf(state.startPosition);
			properties.setDepth(tableEndOf + 1);
			tree.insert(properties, state.startPosition);
		}
		// Reads the depth field directly; endCell, endRow and endTable copy it into styleIndex for
		// new entries.
		state.styleNumber = properties.depth;
		paragraphStack.add(state);
	}

	@Override
	public final void appendText(CharSequence items) {
		document.text.append(items);
		// position always equals the text size after an append, and every later start or end call
		// anchors at it.
		this.position = document.text.size();

		if (!hasOpenParagraph()) {
			document.notifyTextChanged();
		}

	}

	/**
	 * Held until endParagraph, endSpan or endSection consume and clear them.
	 * setParagraphProperties fills pendingCellProperties, setSpanProperties fills
	 * pendingRowProperties, and setSectionProperties fills pendingTableProperties.
	 */
	private BasePropertySet pendingCellProperties;
	private BasePropertySet pendingRowProperties;
	private BasePropertySet pendingTableProperties;

	/**
	 * Start of the range the next endSpan reports; endSpan moves it to the current position.
	 */
	private int rowStart;

	/**
	 * Start of the range the next endParagraph reports; endParagraph moves it to the current
	 * position.
	 */
	private int sectionStart;

}
