/*
 * A length edit that remembers the document's sequence number at construction and keeps the
 * CompoundNodes handed to addEntry; dispose truncates each of them at that number before clearing
 * the list and disposing the base.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.wio.docmodel.copy.CompoundNode;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

import java.util.ArrayList;

public final class TableRowChange extends LengthEdit
{
	public TableRowChange(TextDocument doc, int offset, int size)
	{
		super(doc, offset, size);
		rowHeight = doc.getDocument().sequence;
	}

	public final void addEntry(CompoundNode pn)
	{
		rowEntryList.add(pn);
	}

	@Override
	public final void dispose()
	{
		final int changeId = rowHeight;
		for (CompoundNode pn : (ArrayList<CompoundNode>) rowEntryList)
			pn.truncate(changeId);
		rowEntryList.clear();
		super.dispose();
	}

	private ArrayList rowEntryList = new ArrayList();
	private int rowHeight;
}
