/*
 * Declares what the stream readers need from the document side: applying property sets and
 * records, reverting records, the document model and its table, and per-index level, list, start
 * and end values.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.sprm.WordFib;

public interface DocumentBridge
{
	void applyProperty(BasePropertySet bps, int p1);

	WordFib getTable();

	void applyRecord(CellDefaults gp, int p1);
	
	void revertRecord(CellDefaults gp, int p1);

	int getLevel(int index);

	int getListIndex(int index);

	DocumentModel getDocument();

	int getEnd(int li);

	int getStart(int index);
}
