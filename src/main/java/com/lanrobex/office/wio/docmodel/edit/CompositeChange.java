/*
 * Bundles the parts of one document edit into a single undoable command: three mark lists for the
 * span, paragraph and section trees, a table row list, a nested command for removed text, and
 * three range-map patches. Undo takes the lists out of their trees, undoes the nested command and
 * then restores the patches. Redo inserts, redoes and applies the same parts in the same order.
 * Any part left null is skipped, so whoever builds the change fills only the public fields it
 * recorded.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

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
		if (spanRuns != null)
			spanRuns.removeFrom(document.spanTree);

		if (paragraphRuns != null)
			paragraphRuns.removeFrom(document.paragraphTree);

		if (sectionRuns != null)
			sectionRuns.removeFrom(document.sectionTree);

		if (tableRows != null)
			tableRows.removeFrom(document.tableTree);

		if (removedText != null)
			removedText.undo();

		if (tablePatch != null)
			tablePatch.restoreTo(document.spanProps);
		if (fieldPatch != null)
			fieldPatch.restoreTo(document.fieldList);
		if (rangePatch != null)
			rangePatch.restoreTo(document.rangeList);
	}

	/**
	 * Reinserts the recorded entries into the document.
	 */
	@Override
	public void redo()
	{
		if (spanRuns != null)
			spanRuns.insertInto(document.spanTree);

		if (paragraphRuns != null)
			paragraphRuns.insertInto(document.paragraphTree);

		if (sectionRuns != null)
			sectionRuns.insertInto(document.sectionTree);

		if (tableRows != null)
			tableRows.insertInto(document.tableTree);

		if (removedText != null)
			removedText.redo();

		if (tablePatch != null)
			tablePatch.applyTo(document.spanProps);
		if (fieldPatch != null)
			fieldPatch.applyTo(document.fieldList);
		if (rangePatch != null)
			rangePatch.applyTo(document.rangeList);
	}

	/**
	 * Clears and nulls all eight parts, so a later undo or redo finds every part null and changes
	 * nothing; the document reference is kept.
	 */
	@Override
	public final void dispose()
	{
		if (spanRuns != null)
		{
			spanRuns.clear();
			spanRuns = null;
		}

		if (paragraphRuns != null)
		{
			paragraphRuns.clear();
			paragraphRuns = null;
		}

		if (sectionRuns != null)
		{
			sectionRuns.clear();
			sectionRuns = null;
		}

		if (removedText != null)
		{
			removedText.dispose();
			removedText = null;
		}

		if (tableRows != null)
		{
			tableRows.clear();
			tableRows = null;
		}

		if (tablePatch != null)
		{
			tablePatch.clear();
			tablePatch = null;
		}

		if (fieldPatch != null)
		{
			fieldPatch.clear();
			fieldPatch = null;
		}

		if (rangePatch != null)
		{
			rangePatch.clear();
			rangePatch = null;
		}
	}

	/**
	 * Public and null until set; the constructor assigns only the document, so the creator of the
	 * change fills in whichever of these it needs.
	 */
	public FlaggedMarkList spanRuns;
	public FirstMarkList paragraphRuns;
	public PlainMarkList sectionRuns;
	/**
	 * The only part driven through its own undo, redo and dispose rather than through one of the
	 * document's trees or lists.
	 */
	public Command removedText;
	public TableRowList tableRows;
	public RangeMap.Patch<BasePropertySet> tablePatch;
	public RangeMap.Patch<BorderBase> fieldPatch;
	public RangeMap.Patch<FieldCodes> rangePatch;

	public TextDocument document;
}
