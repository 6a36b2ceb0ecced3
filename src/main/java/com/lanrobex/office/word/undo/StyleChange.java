/*
 * Replaces the field range found at a position with a hyperlink that carries url. canApply walks
 * the range properties from start and takes the first one for which FieldCodeParser yields a
 * command. It obtains that range's span through addRange and snaps start to the span's start.
 * apply removes that range and inserts the hyperlink over the same length, in one recorded
 * command. The operation is neither undoable nor mergeable.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.util.FieldCodeParser;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.copy.CursorIterator;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.layout.ParagraphReader;

class StyleChange extends UndoableOperation {
	private int start;
	private String url;
	private RangeMap.Span<FieldCodes> span;
	private CompositeCommand snapshot;

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		if (layout.contains(start)) {
			TextDocument run = layout.getSection();
			FieldCodeParser codeParser = new FieldCodeParser();
			for (CursorIterator<FieldCodes> it = run.getRangeIterator(start); it
					.hasNext();) {
				final FieldCodes rangeProperties = it.next();
				codeParser.parse(rangeProperties);
				// Properties with no parsed command are skipped, and the first one that has a
				// command ends the search.
				if (codeParser.getCommand() == null) {
					continue;
				}
				span = run.addRange(rangeProperties, start);
				break;
			}
			// If no field with a command exists from start onward, there is nothing to replace.
			if (span == null) {
				return false;
			}
			start = span.getStart();
			return true;
		}
		return false;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream stream = layout.document;
		stream.beginCommand();
		TextDocument run = layout.getSection();
		// The length is read from the span before it is removed and reused for the hyperlink;
		// start already equals the span's start from canApply.
		int length = span.getEnd() - span.getStart();
		run.removeRange(span);
		run.insertHyperlink(start, length, url);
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
		return String.format("%d %d %s", 1, start, StringUtils.encodeString(url));
	}
}
