/*
 * Looks up a field by name in the current section and passes it to addField inside one recorded
 * command. canApply requires a non-empty name that findField resolves, so apply can rely on the
 * lookup finding a field. The operation is neither undoable nor mergeable.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.layout.ParagraphReader;

public class NamedItemRemoval extends UndoableOperation {

	private String name;
	private CompositeCommand snapshot;

	NamedItemRemoval() {
	}

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		return !StringUtils.isEmpty(name)
				&& layout.getSection().findField(name) != null;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream stream = layout.document;
		TextDocument run = layout.getSection();
		// The lookup is repeated here because canApply keeps no result, and it runs before
		// beginCommand opens the recording.
		RangeMap.Span<BorderBase> field = run.findField(name);
		stream.beginCommand();
		run.addField(field);
		snapshot = stream.endCommand();
	}

	@Override
	public final boolean isUndoable() {
		return false;
	}

	@Override
	public final boolean isMergeable() {
		return false;
	}

	@Override
	protected final String describe() {
		// The name is encoded with StringUtils.encodeString after the leading 1.
		return String.format("%d %s", 1, StringUtils.encodeString(name));
	}
}
