/*
 * Tracks a run of inserted text as a start and a count, and extend grows it while later inserts
 * begin at its end. Undo asks the piece tree for a RangeChange over the run and keeps it. Redo
 * undoes that change, so each redo needs an undo before it.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.piece.PieceTree;

public class SpanChange extends Command
{
	public SpanChange(PieceTree system, int offset, int documentLength)
	{
		this.table = system;
		this.startIndex = offset;
		count = documentLength;
	}

	public final boolean matchesEnd(int idx)
	{
		return this.startIndex + count == idx;
	}

	public final void extend(int length)
	{
		count += length;
	}

	@Override
	public final void undo()
	{
		com.google.common.base.Preconditions.checkNotNull(table);
		rangeChange = table.createRange(startIndex, count);
	}

	@Override
	public final void redo()
	{
		com.google.common.base.Preconditions.checkNotNull(rangeChange);
		rangeChange.undo();
		rangeChange = null;
	}

	@Override
	public final void dispose()
	{
		// rangeChange is set only by undo and cleared again by redo, so it may be null here.
		if (rangeChange != null)
		{
			rangeChange.dispose();
		}
		rangeChange = null;
		this.table = null;
	}

	private RangeChange rangeChange;
	private PieceTree table;
	private int startIndex;
	private int count;
}
