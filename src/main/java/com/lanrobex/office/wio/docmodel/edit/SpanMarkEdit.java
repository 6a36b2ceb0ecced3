/*
 * Command that applies a style to the span marks between two text positions. collectMarks copies
 * the mark covering each boundary, runs redo to insert those copies, then appends the style,
 * tagged with the document's sequence number, to each mark inside the range. Undo and redo only
 * add or remove the two boundary marks, and dispose truncates the appended style back out of the
 * inner marks, so collectMarks must run before redo or undo.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.docmodel.piece.PositionalListIterator;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

import java.util.ArrayList;
import java.util.List;

public class SpanMarkEdit extends Command {

	private CompoundNode startMark;
	private CompoundNode endMark;

	private ArrayList<CompoundNode> pendingMarks = new ArrayList<CompoundNode>();

	private TextDocument document;
	private int startIndex;
	public int endIndex;
	private BasePropertySet style;
	private int version;

	public SpanMarkEdit(TextDocument document, int startIndex, int endIndex,
			BasePropertySet style) {
		this.document = document;
		// Both positions are stored minus one, so they address the mark slot just before each text
		// position; a start of 0 becomes -1, which collectMarks checks before using it.
		this.startIndex = startIndex - 1;
		this.endIndex = endIndex - 1;
		this.style = style;
		this.version = this.document.getDocument().sequence;
	}

	public final void collectMarks() {
		SegmentedSequence<CompoundNode> nodes = this.document.spanTree;
		if (this.startIndex >= 0) {
			int next = nodes.nextOffset(this.startIndex);
			// With no mark at startIndex, the mark covering it is copied so the text before the
			// range keeps its old style once a mark is placed there.
			if (this.startIndex != next) {
				this.endMark = new CompoundNode(nodes.get(next)
						.copy(), this.version);
			}
		}
		int next = nodes.nextOffset(this.endIndex);
		if (this.endIndex != next) {
			// The mark placed at endIndex closes the styled range, so it is a copy of the covering
			// mark plus the new style; the copy is tagged version - 1, below the appended style's
			// version.
			this.startMark = new CompoundNode(nodes.get(next)
					.copy(), this.version - 1);
			this.startMark.append(this.style, this.version);
		}

		redo();

		PositionalListIterator<CompoundNode> iterator = nodes
				.listIteratorAt(this.startIndex + 1);
		// Marks from startIndex + 1 up to endIndex get the style; when startMark exists the mark
		// at endIndex is skipped, because it already carries the style.
		while ((iterator.hasNext()) && (iterator.position() <= this.endIndex)
				&& ((this.startMark == null)
						|| (iterator.position() != this.endIndex))) {
			CompoundNode node = iterator.next();

			node.append(this.style, this.version);

			this.pendingMarks.add(node);
		}
	}

	@Override
	public final void dispose() {
		for (CompoundNode node : this.pendingMarks) {
			node.truncate(this.version);
		}
		this.pendingMarks.clear();
		// If property 121 of the style matches the index of the last embedded object, that object
		// is removed too.
		int listId = this.style.getIntProperty(121, -1);
		if (listId >= 0) {
			List<EmbeddedObject> lists = this.document.getDocument().embeddedObjects;
			if (lists.size() - 1 == listId) {
				lists.remove(listId);
			}
		}
		this.document = null;
		this.style = null;
		this.endMark = null;
		this.startMark = null;
	}

	@Override
	public final void redo() {
		SegmentedSequence<CompoundNode> nodes = this.document.spanTree;

		// Each boundary mark is inserted only when its slot is empty, so a repeated redo does not
		// add a second mark.
		if ((this.endMark != null)
				&& (nodes.nextOffset(this.startIndex) != this.startIndex)) {
			nodes.insert(this.endMark, this.startIndex);
		}
		if ((this.startMark != null)
				&& (nodes.nextOffset(this.endIndex) != this.endIndex)) {
			nodes.insert(this.startMark, this.endIndex);
		}
		this.document.notifyAttributesChanged(this.startIndex + 1,
				this.endIndex - this.startIndex);
	}

	@Override
	public final void undo() {
		SegmentedSequence<CompoundNode> nodes = this.document.spanTree;

		if (this.endMark != null) {
			int offset = nodes.nextOffset(this.startIndex);
			// A boundary slot is collapsed only when a mark occupies it.
			if (offset == this.startIndex) {
				nodes.collapseRange(offset, offset + 1);
			}
		}
		if (this.startMark != null) {
			int offset = nodes.nextOffset(this.endIndex);
			if (offset == this.endIndex) {
				nodes.collapseRange(offset, offset + 1);
			}
		}
		this.document.notifyAttributesChanged(this.startIndex + 1,
				this.endIndex - this.startIndex);
	}
}
