package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

/**
 * Groups the per-tree edits of one operation; a null part means that tree was left alone and is
 * skipped by undo, redo and dispose.
 */
public class CompositeChange extends Command
{
	CompositeChange(TextDocument document)
	{
		this.document = document;
	}

	/**
	 * Removes the recorded entries from the document.
	 */
	@Override
	public void undo()
	{
		// The parts are undone in the same order redo applies them: the four entry lists first,
		// then the nested command, then the three range patches.
		if (paragraphChange != null)
			paragraphChange.removeFrom(document.spanTree);

		if (tableChange != null)
			tableChange.removeFrom(document.paragraphTree);

		if (spanChange != null)
			spanChange.removeFrom(document.sectionTree);

		if (rowChange != null)
			rowChange.removeFrom(document.tableTree);

		if (nestedChange != null)
			nestedChange.undo();

		// Range patches are restored after the entry lists and the nested command have been
		// undone, so they act on the document as it was before.
		if (paragraphRangeChange != null)
			paragraphRangeChange.restoreTo(document.spanProps);
		if (spanRangeChange != null)
			spanRangeChange.restoreTo(document.fieldList);
		if (commentRangeChange != null)
			commentRangeChange.restoreTo(document.rangeList);
	}

	/**
	 * Reinserts the recorded entries into the document.
	 */
	@Override
	public void redo()
	{
		if (paragraphChange != null)
			paragraphChange.insertInto(document.spanTree);

		if (tableChange != null)
			tableChange.insertInto(document.paragraphTree);

		if (spanChange != null)
			spanChange.insertInto(document.sectionTree);

		if (rowChange != null)
			rowChange.insertInto(document.tableTree);

		if (nestedChange != null)
			nestedChange.redo();

		if (paragraphRangeChange != null)
			paragraphRangeChange.applyTo(document.spanProps);
		if (spanRangeChange != null)
			spanRangeChange.applyTo(document.fieldList);
		if (commentRangeChange != null)
			commentRangeChange.applyTo(document.rangeList);
	}

	@Override
	public final void dispose()
	{
		if (paragraphChange != null)
		{
			paragraphChange.clear();
			paragraphChange = null;
		}

		if (tableChange != null)
		{
			tableChange.clear();
			tableChange = null;
		}

		if (spanChange != null)
		{
			spanChange.clear();
			spanChange = null;
		}

		if (nestedChange != null)
		{
			nestedChange.dispose();
			nestedChange = null;
		}

		if (rowChange != null)
		{
			rowChange.clear();
			rowChange = null;
		}

		if (paragraphRangeChange != null)
		{
			paragraphRangeChange.clear();
			paragraphRangeChange = null;
		}

		if (spanRangeChange != null)
		{
			spanRangeChange.clear();
			spanRangeChange = null;
		}

		if (commentRangeChange != null)
		{
			commentRangeChange.clear();
			commentRangeChange = null;
		}
	}

	public FlaggedMarkList paragraphChange;
	public FirstMarkList tableChange;
	public PlainMarkList spanChange;
	public Command nestedChange;
	public TableRowList rowChange;
	public RangeMap.Patch<BasePropertySet> paragraphRangeChange;
	public RangeMap.Patch<BorderBase> spanRangeChange;
	public RangeMap.Patch<FieldCodes> commentRangeChange;

	public TextDocument document;
}
