/*
 * Command that replaces the property set at one index of the document stream and reports every
 * paragraph affected. When property 801 of the given set is zero, the constructor copies the
 * stored set into CellDefaults and rewrites only the entry for one level, merging properties 902,
 * 908, 906 and 907 from the nested set under 804; otherwise the given set is used whole and level
 * becomes -1. Redo and undo swap the stored set and rescan paragraphs.
 */
package com.lanrobex.office.wio.docmodel.edit;

import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.docmodel.base.DefaultStyle;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;

public final class StyleApplyEdit extends Command {
	private TextDocument document;
	private int index;
	private BasePropertySet originalStyle;
	private BasePropertySet newStyle;
	private int level;

	public StyleApplyEdit(TextDocument document, int index, int level,
			BasePropertySet newStyle) {
		this.document = document;
		DocumentStream stream = document.getDocument();
		this.index = index;
		// The set held before the change is kept so undo can put the same object back.
		this.originalStyle = stream.getStory(index);
		// level indexes CellDefaults.cellIds, so it must lie within that array's bounds.
		if (newStyle.getIntProperty(801, 0) == 0) {
			this.level = level;
			CellDefaults defaults = new CellDefaults();
			stream.getStory(index).copyTo(defaults);

			DefaultProps oldName = new DefaultProps();
			// The old entry for this level is copied so its other properties carry over; with no
			// entry, the merged set starts empty.
			PropertyValue oldStyle = defaults
					.findProperty(CellDefaults.cellIds[level]);
			if (oldStyle != null) {
				((ObjectValue) oldStyle).getValue().copyTo(oldName);
			}
			PropertyValue numbering = newStyle.findProperty(804);
			if (numbering != null) {
				BasePropertySet newName = ((ObjectValue) numbering)
						.getValue();
				PropertyValue extraInfo = newName.findProperty(902);
				if (extraInfo != null) {
					oldName.put(902, extraInfo);
				}
				PropertyValue listId = newName.findProperty(908);
				if (listId != null) {
					oldName.put(908, listId);
				}
				PropertyValue bullet = newName.findProperty(906);
				if (bullet != null) {
					oldName.put(906, bullet);
				}
				PropertyValue bulletFormat = newName.findProperty(907);
				if (bulletFormat != null) {
					// "%1" becomes "%" plus level + 1, so for level 2 the text "%1." turns into
					// "%3.".
					oldName.put(
							907,
							new StringValue(((StringValue) bulletFormat)
									.getValue().replace("%1", "%"
											+ (level + 1))));
				}
			}

			defaults.put(CellDefaults.cellIds[level], new DefaultStyle(oldName));
			this.newStyle = defaults;
		} else {
			this.level = -1;
			this.newStyle = newStyle;
		}
	}

	private void removeMarks() {
		DocumentStream document = this.document.getDocument();
		int maxTextLen = this.document.getLength();
		ParagraphProps props = new ParagraphProps();
		// n is one past the mark ending the paragraph that starts at i, so each paragraph range
		// from i to n is loaded and checked once.
		for (int i = 0, n; i < maxTextLen; i = n) {
			n = this.document.paragraphTree.nextOffset(i) + 1;
			props.load(document, this.document, i);
			// A paragraph is reported when its endCp equals the index and, for a level-specific
			// change, its columnCount equals level; level -1 matches every paragraph with that
			// endCp.
			if ((props.endCp == this.index)
					&& ((this.level == -1) || (this.level == props.columnCount))) {
				this.document.notifyAttributesChanged(i, n - i);
			}
		}
	}

	@Override
	public final void dispose() {
		this.document = null;
		this.originalStyle = null;
		this.newStyle = null;
	}

	@Override
	public final void redo() {
		this.document.getDocument().setPropertySet(this.index, this.newStyle);
		removeMarks();
	}

	@Override
	public final void undo() {
		this.document.getDocument().setPropertySet(this.index,
				this.originalStyle);
		removeMarks();
	}
}
