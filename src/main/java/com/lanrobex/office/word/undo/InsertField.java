/*
 * Marks the character range [start, end) with a field whose property 400 holds the code string.
 * canApply requires an ordered range and a non-empty code. Inside one recorded command, apply
 * looks up an existing field with the same code and passes it to addField, then sets the new field
 * over the range. The operation reports itself as neither undoable nor mergeable.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.layout.ParagraphReader;

class InsertField extends UndoableOperation {
	private int start;
	private int end;
	private String code;
	private CompositeCommand snapshot;

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		// start equal to end passes this check, so a zero-length range can reach apply.
		return start <= end && !StringUtils.isEmpty(code);
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream stream = layout.document;
		TextDocument run = layout.getSection();
		stream.beginCommand();
		BorderBase field = new BorderBase();
		field.put(400, new StringValue(code));
		RangeMap.Span<BorderBase> oldField = run.findField(code);
		// The same-code lookup runs inside the command, so whatever addField does with the old
		// field is part of the same CompositeCommand.
		if (oldField != null) {
			run.addField(oldField);
		}
		int length = end - start;
		run.setPropertiesInRange(start, length, field);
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
		// The code passes through StringUtils.encodeString, while start and end are written as
		// plain numbers separated by spaces.
		return String.format("%d %d %d %s", 1, start, end,
				StringUtils.encodeString(code));
	}
}
