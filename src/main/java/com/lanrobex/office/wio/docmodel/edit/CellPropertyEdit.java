/*
 * Command that attaches one property set (cell, row or table group) to the table mark at a given
 * index of the document's table tree. Redo reuses the mark already at that index, or builds a new
 * one whose styleIndex comes from getTableEndOf, then sets the single field chosen by the group
 * and inserts the mark. Undo clears that field and removes the mark once it holds nothing.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.copy.TableElementProperties;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

public final class CellPropertyEdit extends Command {
	private int index;
	private TextDocument document;
	private BasePropertySet style;
	private PropertyGroup type;

	public CellPropertyEdit(TextDocument document, int index,
			BasePropertySet style, PropertyGroup type) {
		this.document = document;
		this.index = index;
		this.style = style;
		this.type = type;
	}

	@Override
	public final void dispose() {
		this.document = null;
		this.style = null;
	}

	@Override
	public final void redo() {
		SegmentedSequence<TableElementProperties> nodes = this.document.tableTree;
		int offset = this.document.getTableEndOf(this.index);
		TableElementProperties mark;
		// nextOffset returning the index itself means a mark already sits at that index; any other
		// result means the slot is empty and a new mark is needed.
		if (this.index != nodes.nextOffset(this.index)) {
			mark = new TableElementProperties();
			mark.styleIndex = offset;
		} else {
			mark = nodes.get(this.index);
		}
		if (this.type == PropertyGroup.cellProperties) {
			mark.cellProperties = this.style;
		} else if (this.type == PropertyGroup.tableRowProperties) {
			mark.tableRowProperties = this.style;
		} else if (this.type == PropertyGroup.tableProperties) {
			mark.tableProperties = this.style;
		}
		nodes.insert(mark, this.index);
	}

	@Override
	public final void undo() {
		SegmentedSequence<TableElementProperties> nodes = this.document.tableTree;
		// Undo acts only when a mark occupies the index; otherwise it does nothing.
		if (this.index == nodes.nextOffset(this.index)) {
			TableElementProperties mark = nodes
					.get(this.index);

			if (this.type == PropertyGroup.cellProperties) {
				mark.cellProperties = null;
			} else if (this.type == PropertyGroup.tableRowProperties) {
				mark.tableRowProperties = null;
			} else if (this.type == PropertyGroup.tableProperties) {
				mark.tableProperties = null;
			}
			// A mark with depth zero or less and all three groups null carries nothing, so its
			// slot is collapsed; a mark that still opens a table (depth above zero) or keeps
			// another group stays.
			boolean useless = (mark.depth <= 0)
					&& (mark.cellProperties == null)
					&& (mark.tableRowProperties == null)
					&& (mark.tableProperties == null);

			if (useless)
				nodes.collapseRange(this.index, this.index + 1);
		}
	}
}
