/*
 * Holds a text document and a serializable state; redo reads the document's parent marker and the
 * state only when a parent exists, undo does nothing, and dispose drops both references.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.Marker;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

import java.io.Serializable;

public final class StoryRecord extends Command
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
		if (document.parent != null)
		{
			Marker parent = document.parent;
			Serializable modelState = state;
		}
	}

	@Override
	public final void undo()
	{
	}

	public TextDocument document;
	public Serializable state;
}
