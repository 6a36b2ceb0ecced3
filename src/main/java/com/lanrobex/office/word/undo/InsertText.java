/*
 * Inserts a string at one position and attaches the replacement string to the inserted characters
 * through insertHyperlink, all as one recorded command. canApply checks that the position lies in
 * the layout and strips control characters from the text. Because of this, apply and describe see
 * only the cleaned string.
 */
package com.lanrobex.office.word.undo;

import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;
import com.lanrobex.office.wio.docmodel.copy.TextDocument;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.helpers.StringUtils;
import com.lanrobex.office.word.layout.ParagraphReader;

class InsertText extends UndoableOperation {

	private int start;
	private String text;
	private String replacement;
	private CompositeCommand snapshot;

	@Override
	public final boolean canApply(ParagraphReader layout, TextRange textLayout) {
		if (!layout.contains(start)) {
			return false;
		}
		// canApply must run before apply, because this is the only place the text is cleaned.
		text = StringUtils.stripControlChars(text);
		return true;
	}

	@Override
	public final void apply(ParagraphReader layout) {
		DocumentStream stream = layout.document;
		stream.beginCommand();
		TextDocument run = layout.getSection();
		run.insertText(start, text);
		// The length is taken after stripping, so the hyperlink covers exactly the characters that
		// were inserted.
		int replaceLength = text.length();
		run.insertHyperlink(start, replaceLength, replacement);
		snapshot = stream.endCommand();
		// Nothing is removed and replaceLength characters are added; inserting "abc" at 5 gives
		// Span(5, 0, 3).
		range = new Span(start, 0, replaceLength);
	}

	@Override
	protected final String describe() {
		return String.format("%d %d %s %s", 1, start,
				StringUtils.encodeString(text),
				StringUtils.encodeString(replacement));
	}
}
