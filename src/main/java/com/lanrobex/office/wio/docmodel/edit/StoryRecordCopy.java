/*
 * Same fields as StoryRecord with the roles swapped: undo reads the document's parent marker and
 * the state when a parent exists, redo does nothing, and dispose drops both references.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.Marker;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

import java.io.Serializable;

public final class StoryRecordCopy extends Command
{
	@Override
	public final void dispose()
	{
		document = null;
		state = null;
	}

	@Override
	public final void redo()
	{
	}

	@Override
	public final void undo()
	{
		if (document.parent != null)
		{
			Marker parent = document.parent;
			Serializable modelState = state;
		}
	}

	public TextDocument document;
	public Serializable state;
}
