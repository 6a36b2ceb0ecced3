package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.copy.TableElementProperties;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;

public final class ParagraphRunChange extends Command
{
	public ParagraphRunChange(TextDocument doc, int offset)
	{
		document = doc;
		index = offset;
	}

	@Override
	public final void dispose()
	{
		document = null;
	}

	/**
	 * Adds one level of depth to the table entry at the index, creating the
	 * entry if none starts there.
	 */
	@Override
	public final void redo()
	{
		final SegmentedSequence<TableElementProperties> source = document.tableTree;
		final int offset = index;

		// If no entry starts exactly at the index, a new one is created one level below the depth
		// there; otherwise the existing entry gets deeper.
		if (offset != source.nextOffset(offset))
		{
			final TableElementProperties entry = new TableElementProperties();
			entry.depth = document.getTableEndOf(offset) + 1;
			source.insert(entry, offset);
		}
		else
		{
			final TableElementProperties entry = source.get(offset);
			++entry.depth;
		}
	}

	/**
	 * Removes the added depth level, dropping the entry once it is empty.
	 */
	@Override
	public final void undo()
	{
		final SegmentedSequence<TableElementProperties> source = document.tableTree;
		final int offset = index;
		if (offset == source.nextOffset(offset))
		{
			final TableElementProperties entry = source.get(offset);
			--entry.depth;
			// The entry stays while it still has depth or any cell, row or table properties; only
			// a fully empty entry is removed.
			if (entry.depth > 0 || entry.cellProperties != null
					|| entry.tableRowProperties != null
					|| entry.tableProperties != null)
			{
				return;
			}
			source.collapseRange(offset, offset + 1);
		}
	}

	TextDocument document;
	int index;
}
