/*
 * Records a deletion from a PieceTree together with the removed pieces. Redo deletes count units
 * at startIndex, and undo puts the saved pieces back with replace. setStart must be called before
 * addEntry, which the assertion enforces, and merge folds in another deletion whose startIndex it
 * adopts.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.piece.PieceTree;
import com.lanrobex.office.wio.docmodel.piece.TextPiece;

import java.util.Vector;

import junit.framework.Assert;

public class RangeChange extends Command
{
	public RangeChange(PieceTree system, int offset, int documentLength)
	{
		this.table = system;
		this.startIndex = offset;
		count = documentLength;
		this.originalStart = -1;
		removedEntries = new Vector<TextPiece>();
	}

	public final void setStart(int index)
	{
		originalStart = index;
		currentOffset = index;
	}

	public final void addEntry(TextPiece s)
	{
		Assert.assertTrue(originalStart != -1);

		removedEntries.add(s);
		currentOffset += s.size();
	}

	public final boolean matchesRange(int idx, int size)
	{
		return this.startIndex == idx + size;
	}

	public final void merge(RangeChange tail)
	{
		startIndex = tail.startIndex;
		count += tail.count;

		int cursor = tail.originalStart;
		int i = 0;
		// Prepends the tail pieces that lie before originalStart; e.g. with originalStart 10 and
		// tail pieces of sizes 3 and 1 starting at 6, both move to the front and cursor ends at
		// 10.
		while (cursor < originalStart)
		{
			TextPiece p = tail.removedEntries.elementAt(i);
			removedEntries.add(i++, p);
			cursor += p.size();
		}
		Assert.assertEquals(cursor, originalStart);

		if (tail.originalStart < originalStart)
			originalStart = tail.originalStart;
	}

	@Override
	public final void undo()
	{
		int idx = originalStart;
		int size = currentOffset - idx - count;
		table.replace(idx, size, count, removedEntries);
	}

	@Override
	public final void redo()
	{
		table.delete(startIndex, count);
	}

	@Override
	public final void dispose()
	{
		this.table = null;
	}

	private int currentOffset;
	private PieceTree table;
	private int startIndex;
	private int count;
	private int originalStart;
	private Vector<TextPiece> removedEntries;
}
